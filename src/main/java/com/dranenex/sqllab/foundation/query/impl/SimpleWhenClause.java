/*
 * One WHEN value THEN result pair of a simple CASE; both parts start null, are stored through the
 * ValueExpression setters and read back as ScalarExpression, with the WHEN value returned by
 * getWhenOperand.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.query.SimpleWhen;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * WHEN value THEN result.
 */
public class SimpleWhenClause implements SimpleWhen {
	private ValueExpression value = null;
	private ValueExpression result = null;

	@Override
	public void setValue(ValueExpression value) {
		this.value = value;
	}

	@Override
	public void setResult(ValueExpression result) {
		this.result = result;
	}

	@Override
	public ScalarExpression getWhenOperand() {
		return value;
	}

	@Override
	public ScalarExpression getResult() {
		return result;
	}
}
