package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.ScalarExpression;

/**
 * The ELSE part of a CASE.
 */
public class CaseElse {
	private ScalarExpression result = null;

	public void setResult(ScalarExpression result) {
		this.result = result;
	}

	/**
	 * Null when no ELSE is written.
	 */
	public ScalarExpression getResult() {
		return result;
	}
}
