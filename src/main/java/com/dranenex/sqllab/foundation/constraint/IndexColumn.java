package com.dranenex.sqllab.foundation.constraint;

import com.dranenex.sqllab.foundation.model2.Table;

/**
 * One column entry of an index.
 */
public interface IndexColumn {
	Table getColumn();

	void setColumn(Table column);

	/**
	 * Returns the name of the column.
	 */
	default String getName() { return getColumn().getName(); }

	/**
	 * Returns the sort direction; nothing sets one, so it is always 0.
	 */
	default int getOrder() { return 0; }
}
