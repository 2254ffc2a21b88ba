package com.dranenex.sqllab.foundation.constraint;

import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * A Teradata ORDER BY VALUES or ORDER BY HASH clause of an index.
 */
public final class IndexOrdering {
	private final List<Table> columns = new ArrayList<Table>();

	private boolean hash = false;

	/**
	 * Returns the live list of the ordering columns.
	 */
	public final List<Table> getColumns() {
		return this.columns;
	}

	/**
	 * Tells whether the rows are ordered by hash (ORDER BY HASH); false for ORDER BY VALUES.
	 */
	public final boolean isHash() {
		return this.hash;
	}

	public final void setHash(final boolean hash) {
		this.hash = hash;
	}
}
