package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.SimpleCaseWhen;

/**
 * WHEN value THEN result, as the builder makes it.
 */
public interface SimpleWhen extends SimpleCaseWhen {
	/**
	 * Read back as getWhenOperand().
	 */
	void setValue(ValueExpression value);

	void setResult(ValueExpression result);
}
