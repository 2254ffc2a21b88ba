package com.dranenex.sqllab.foundation.ast;

/**
 * WHEN value THEN result.
 */
public interface SimpleCaseWhen {
	ScalarExpression getWhenOperand();

	ScalarExpression getResult();
}
