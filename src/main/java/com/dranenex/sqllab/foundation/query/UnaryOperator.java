package com.dranenex.sqllab.foundation.query;

/**
 * A unary operator, stored on its operand.
 */
public enum UnaryOperator {
	NOT, PLUS, MINUS
}
