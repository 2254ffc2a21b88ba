/*
 * One WITH definition: its name, an optional column list and the query it stands for.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.naming.NameElement;
import com.dranenex.sqllab.foundation.query.Query;
import com.dranenex.sqllab.foundation.query.WithDefinition;

import java.util.List;

/**
 * name [(columns)] AS (query).
 */
public class CteDefinition extends NamedBase implements WithDefinition {
	/**
	 * Stays null until setColumns runs, so a reader must treat null as no column list given.
	 */
	private List<NameElement> columns = null;
	private Query query = null;

	@Override
	public List<NameElement> getColumns() {
		return columns;
	}

	@Override
	public void setColumns(List<NameElement> columns) {
		this.columns = columns;
	}

	@Override
	public Query getQuery() {
		return query;
	}

	@Override
	public void setQuery(Query query) {
		this.query = query;
	}
}
