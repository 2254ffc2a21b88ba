package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.model.Named;
import com.dranenex.sqllab.foundation.ast.WithElement;
import com.dranenex.sqllab.foundation.naming.NameElement;

import java.util.List;

/**
 * One element of a WITH clause as the builder makes it.
 */
public interface WithDefinition extends Named, WithElement {
	/**
	 * Null until set.
	 */
	List<NameElement> getColumns();

	void setColumns(List<NameElement> columns);

	Query getQuery();

	void setQuery(Query query);
}
