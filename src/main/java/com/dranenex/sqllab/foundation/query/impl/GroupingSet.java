/*
 * Keeps a grouping kind with its list of items; the list is stored as passed, so later changes to
 * it show through getItems.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.GroupingSetsSpecification;
import com.dranenex.sqllab.foundation.query.GroupingKind;

import java.util.List;

/**
 * GROUP BY ... WITH ROLLUP: all items in one grouping set.
 */
public class GroupingSet implements GroupingSetsSpecification {
	private final GroupingKind kind;
	private final List<?> items;

	public GroupingSet(GroupingKind kind, List<?> items) {
		this.kind = kind;
		this.items = items;
	}

	@Override
	public List<?> getItems() {
		return items;
	}
}
