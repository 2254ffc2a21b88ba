/*
 * A parenthesised row of expressions; the list is stored as passed and exposed untyped through
 * getExpressions.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.query.ValueExpression;

import java.util.List;

/**
 * (expression, expression, ...).
 */
public class RowConstructor extends AbstractCondition {
	private final List<ValueExpression> expressions;

	public RowConstructor(List<ValueExpression> expressions) {
		this.expressions = expressions;
	}

	public List<?> getExpressions() {
		return expressions;
	}
}
