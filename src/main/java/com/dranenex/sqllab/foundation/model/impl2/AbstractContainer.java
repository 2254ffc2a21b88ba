package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.model2.Container;

/**
 * Shared base for ViewImpl and CollectionImpl; it adds the defining query to AbstractSchema.
 */
public abstract class AbstractContainer extends AbstractSchema implements Container {
	private String query;

	@Override
	public final String getQuery() {
		return this.query;
	}

	@Override
	public final void setQuery(final String query) {
		this.query = query;
	}
}
