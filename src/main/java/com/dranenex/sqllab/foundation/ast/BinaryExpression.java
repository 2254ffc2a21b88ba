package com.dranenex.sqllab.foundation.ast;

/**
 * left operator right, for arithmetic.
 */
public interface BinaryExpression extends ScalarExpression {
	ScalarExpression getLeft();

	ScalarExpression getRight();
}
