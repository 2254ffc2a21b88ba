/*
 * Describes a BETWEEN test whose tested value and two bounds can be read and replaced.
 */
package com.dranenex.sqllab.foundation.ast;

/**
 * value BETWEEN lower AND upper.
 */
public interface BetweenPredicate extends Predicate {
	ScalarExpression getExpression();

	ScalarExpression getLowerBound();

	ScalarExpression getUpperBound();

	/**
	 * This is the NOT flag from Condition inverted, so NOT BETWEEN gives false.
	 */
	default boolean isPositive() { return !isNegated(); }

	void setValue(Expression value);

	void setLower(Expression lower);

	void setUpper(Expression upper);
}
