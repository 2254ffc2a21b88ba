package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.model2.Schema;
import com.dranenex.sqllab.foundation.query.ColumnSource;
import com.dranenex.sqllab.foundation.query.TableReference;

/**
 * A named base table; its schema is the indexed table, or null when the name is not indexed.
 */
public class BaseTable extends AbstractTable implements TableReference, ColumnSource {
	private Schema schema = null;

	@Override
	public Schema getSchema() {
		return schema;
	}

	public void setSchema(Schema schema) {
		this.schema = schema;
	}
}
