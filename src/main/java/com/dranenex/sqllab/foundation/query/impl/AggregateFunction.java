package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.OrderByItem;
import com.dranenex.sqllab.foundation.query.OrderedAggregate;

import java.util.ArrayList;
import java.util.List;

/**
 * An aggregate call, with the ORDER BY written inside its parentheses.
 */
public class AggregateFunction extends ScalarFunction implements OrderedAggregate {
	private final List<OrderByItem> orderBy = new ArrayList<OrderByItem>();

	@Override
	public List<OrderByItem> getOrderBy() {
		return orderBy;
	}
}
