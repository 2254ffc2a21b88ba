package com.dranenex.sqllab.foundation.partition;

import java.util.ArrayList;
import java.util.List;

/**
 * A column-partitioning level: its column groups.
 */
public final class PartitionLevel {
	private final List<ColumnGroup> groups = new ArrayList<ColumnGroup>();

	public final void addGroup(final ColumnGroup group) {
		this.groups.add(group);
	}

	/**
	 * Returns the live list of the column groups.
	 */
	public final List<ColumnGroup> getGroups() {
		return this.groups;
	}
}
