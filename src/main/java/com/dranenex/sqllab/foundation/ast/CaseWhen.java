package com.dranenex.sqllab.foundation.ast;

/**
 * WHEN condition THEN result.
 */
public interface CaseWhen {
	ScalarExpression getResult();

	Condition getCondition();
}
