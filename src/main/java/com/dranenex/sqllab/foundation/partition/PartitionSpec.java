package com.dranenex.sqllab.foundation.partition;

import java.util.ArrayList;
import java.util.List;

/**
 * The PARTITION BY of a table or a join index: its row-partitioning rules and its
 * column-partitioning level.
 */
public final class PartitionSpec {
	private PartitionLevel level;

	private final List<PartitionRule> rules = new ArrayList<PartitionRule>();

	public final PartitionLevel getLevel() {
		return this.level;
	}

	public final void setLevel(final PartitionLevel level) {
		this.level = level;
	}

	/**
	 * Returns the live list of the rules.
	 */
	public final List<PartitionRule> getRules() {
		return this.rules;
	}
}
