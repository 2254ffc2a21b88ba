/*
 * Describes a one-operand expression; only the operand is exposed, not the operator.
 */
package com.dranenex.sqllab.foundation.ast;

/**
 * operator operand.
 */
public interface UnaryExpression extends ScalarExpression {
	ScalarExpression getOperand();
}
