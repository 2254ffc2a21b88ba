package com.dranenex.sqllab.foundation.constraint;

import com.dranenex.sqllab.foundation.model2.Table;

import java.util.List;

/**
 * A Teradata hash index.
 */
public interface HashIndex extends Index {
	/**
	 * Returns the live list of the BY columns.
	 */
	List<Table> getByColumns();
}
