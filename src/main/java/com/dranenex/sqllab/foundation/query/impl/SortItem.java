/*
 * One ORDER BY entry: the sort expression, an order and a descending flag, each stored through its
 * setter; the expression and order start null and the flag false.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.OrderByItem;
import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.ast.SortKey;
import com.dranenex.sqllab.foundation.query.SortOrder;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * One ORDER BY item.
 */
public class SortItem implements SortKey, OrderByItem {
	private ValueExpression expression = null;
	private SortOrder order = null;
	private boolean descending = false;

	@Override
	public void setExpression(ValueExpression expression) {
		this.expression = expression;
	}

	@Override
	public void setOrder(SortOrder order) {
		this.order = order;
	}

	@Override
	public void setDescending(boolean descending) {
		this.descending = descending;
	}

	@Override
	public ScalarExpression getExpression() {
		return expression;
	}

	@Override
	public SortKey getItem() {
		// The item is its own sort key, since the class implements both OrderByItem and SortKey.
		return this;
	}
}
