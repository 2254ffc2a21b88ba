package com.dranenex.sqllab.foundation.query.impl;

import java.util.Collections;
import java.util.List;

/**
 * One item of a ROLLUP.
 */
public class RollupItem implements com.dranenex.sqllab.foundation.ast.GroupingItem {
	private final GroupingItem item;

	public RollupItem(GroupingItem item) {
		this.item = item;
	}

	/**
	 * The item as a one-element list.
	 */
	public List<?> getSets() {
		return Collections.singletonList(item);
	}
}
