/*
 * Holds a two-operand arithmetic node: both operands and the operator, each null until set.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.query.ArithmeticExpression;
import com.dranenex.sqllab.foundation.query.ArithmeticOperator;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * left operator right.
 */
public class BinaryArithmetic extends AbstractCondition implements ArithmeticExpression {
	private ValueExpression left = null;
	private ValueExpression right = null;
	private ArithmeticOperator operator = null;

	@Override
	public void setLeft(ValueExpression left) {
		// Operands come in as ValueExpression and go out as ScalarExpression with no cast, since
		// every ValueExpression is a ScalarExpression; the operator has a setter but no getter in
		// this class.
		this.left = left;
	}

	@Override
	public void setRight(ValueExpression right) {
		this.right = right;
	}

	@Override
	public void setOperator(ArithmeticOperator operator) {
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
}
