package com.dranenex.sqllab.foundation.model2;

/**
 * Common supertype of View and Collection2; it adds the defining query to Schema.
 */
public interface Container extends Schema {
	/**
	 * Returns the query text of the view or join index, or null when none was set.
	 */
	String getQuery();

	void setQuery(String query);
}
