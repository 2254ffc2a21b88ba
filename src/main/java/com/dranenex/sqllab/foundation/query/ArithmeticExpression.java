package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.BinaryExpression;

/**
 * left operator right, as the builder makes it.
 */
public interface ArithmeticExpression extends ValueExpression, BinaryExpression {
	void setLeft(ValueExpression left);

	void setRight(ValueExpression right);

	void setOperator(ArithmeticOperator operator);
}
