/*
 * Wraps one GROUP BY expression so it can serve as item, grouping set and column reference at
 * once.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.GroupByItem;
import com.dranenex.sqllab.foundation.ast.OrdinaryGroupingItem;
import com.dranenex.sqllab.foundation.ast.OrdinaryGroupingSet;
import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * One ordinary GROUP BY item.
 */
public class GroupingItem implements OrdinaryGroupingItem, OrdinaryGroupingSet, GroupByItem {
	private final ValueExpression expression;

	public GroupingItem(ValueExpression expression) {
		this.expression = expression;
	}

	@Override
	public ScalarExpression getExpression() {
		return expression;
	}

	@Override
	public OrdinaryGroupingItem getColumnReference() {
		// Returns this object, so the item is its own column reference and getExpression gives the
		// wrapped expression either way.
		return this;
	}
}
