/*
 * One WHEN condition THEN result pair of a searched CASE, both null until set.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.query.SearchedWhen;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * WHEN condition THEN result.
 */
public class SearchedWhenClause implements SearchedWhen {
	private Condition condition = null;
	private ValueExpression result = null;

	@Override
	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	@Override
	public void setResult(ValueExpression result) {
		this.result = result;
	}

	@Override
	public Condition getCondition() {
		return condition;
	}

	@Override
	public ScalarExpression getResult() {
		// The result is stored as a ValueExpression and returned as a ScalarExpression without a
		// cast, since the first is a kind of the second.
		return result;
	}
}
