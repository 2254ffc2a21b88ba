package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * Base of IN with a list and IN with a subquery: holds the tested value.
 */
public abstract class InPredicate extends AbstractCondition {
	private ValueExpression value = null;

	public void setValue(ValueExpression value) {
		this.value = value;
	}

	public ScalarExpression getExpression() {
		return value;
	}
}
