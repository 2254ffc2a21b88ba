package com.dranenex.sqllab.foundation.partition;

import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * One COLUMN(...) or ROW(...) group of a column-partitioning level.
 */
public final class ColumnGroup {
	private final List<Table> columns = new ArrayList<Table>();

	/**
	 * Returns the live list of the columns.
	 */
	public final List<Table> getColumns() {
		return this.columns;
	}
}
