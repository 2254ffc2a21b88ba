package com.dranenex.sqllab.foundation.query;

/**
 * The operator of an arithmetic expression.
 */
public enum ArithmeticOperator {
	ADD, SUBTRACT, MULTIPLY, DIVIDE, MODULO
}
