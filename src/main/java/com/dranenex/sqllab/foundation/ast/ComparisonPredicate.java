/*
 * Describes a two-sided comparison whose operator and both operands can be read and replaced.
 */
package com.dranenex.sqllab.foundation.ast;

/**
 * left operator right.
 */
public interface ComparisonPredicate extends Predicate {
	ScalarExpression getLeft();

	ScalarExpression getRight();

	ComparisonOperator getOperator();

	void setOperator(ComparisonOperator operator);

	/**
	 * Both setters accept any Expression, while the getters return ScalarExpression.
	 */
	void setLeftExpression(Expression left);

	void setRightExpression(Expression right);
}
