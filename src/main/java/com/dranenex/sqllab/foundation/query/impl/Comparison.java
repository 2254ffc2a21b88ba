/*
 * Holds a comparison of two scalar operands under one operator, built either in one step through
 * the three-argument constructor or empty and then filled by setters.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.ComparisonOperator;
import com.dranenex.sqllab.foundation.ast.ComparisonPredicate;
import com.dranenex.sqllab.foundation.ast.Expression;
import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * left operator right.
 */
public class Comparison extends AbstractCondition implements ComparisonPredicate {
	private ScalarExpression left = null;
	private ScalarExpression right = null;
	private ComparisonOperator operator = null;

	public Comparison() {
	}

	/**
	 * Takes ValueExpressions and stores them without a cast, since each is a ScalarExpression.
	 */
	public Comparison(ValueExpression left, ValueExpression right, ComparisonOperator operator) {
		this.left = left;
		this.right = right;
		this.operator = operator;
	}

	@Override
	public ScalarExpression getLeft() {
		return left;
	}

	@Override
	public ScalarExpression getRight() {
		return right;
	}

	@Override
	public ComparisonOperator getOperator() {
		return operator;
	}

	@Override
	public void setOperator(ComparisonOperator operator) {
		this.operator = operator;
	}

	@Override
	public void setLeftExpression(Expression left) {
		// Here the argument is an Expression and is cast, so a non-scalar operand throws
		// ClassCastException when it is set.
		this.left = (ScalarExpression) left;
	}

	@Override
	public void setRightExpression(Expression right) {
		this.right = (ScalarExpression) right;
	}
}
