package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.ScalarExpression;

/**
 * The ELSE part of a CASE.
 */
public class CaseElse {
	/**
	 * Always null: the builder visits the ELSE value but does not keep it.
	 */
	public ScalarExpression getResult() {
		return null;
	}
}
