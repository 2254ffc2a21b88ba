package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.query.ExpressionSelectItem;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * A select item: an expression and its alias, which is null when none is written.
 */
public class AliasedExpression implements ExpressionSelectItem {
	private final ValueExpression expression;
	private final String alias;

	public AliasedExpression(ValueExpression expression, String alias) {
		this.expression = expression;
		this.alias = alias;
	}

	@Override
	public ValueExpression getExpression() {
		return expression;
	}

	@Override
	public String getAlias() {
		return alias;
	}
}
