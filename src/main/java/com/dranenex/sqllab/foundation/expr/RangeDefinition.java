package com.dranenex.sqllab.foundation.expr;

import java.util.ArrayList;
import java.util.List;

/**
 * A RANGE_N partitioning expression.
 */
public final class RangeDefinition {
	private final List<RangeItem> items = new ArrayList<RangeItem>();

	/**
	 * Returns the live list of the ranges.
	 */
	public final List<RangeItem> getItems() {
		return this.items;
	}
}
