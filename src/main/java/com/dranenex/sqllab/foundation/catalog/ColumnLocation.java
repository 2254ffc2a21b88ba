package com.dranenex.sqllab.foundation.catalog;

/**
 * The source location of a join-index column.
 */
public interface ColumnLocation {
	/**
	 * Returns the dotted source path of the column; never null.
	 */
	String getPath();
}
