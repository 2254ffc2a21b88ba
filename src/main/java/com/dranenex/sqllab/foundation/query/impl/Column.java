/*
 * A resolved column whose source, table and query are set after construction; the source answers
 * as both the qualifier and the table source.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.TableSource;
import com.dranenex.sqllab.foundation.model.Named;
import com.dranenex.sqllab.foundation.query.ColumnSource;
import com.dranenex.sqllab.foundation.query.Query;
import com.dranenex.sqllab.foundation.query.TableReference;
import com.dranenex.sqllab.foundation.query.ValueExpressionColumn;

import java.util.Objects;

/**
 * A column of a FROM item. Two columns are equal when they have the same name and the same
 * source object.
 */
public class Column extends AbstractCondition implements ValueExpressionColumn {
	private ColumnSource source = null;
	private TableReference table = null;
	private Query query = null;

	@Override
	public void setSource(ColumnSource source) {
		this.source = source;
	}

	@Override
	public void setTable(TableReference table) {
		this.table = table;
	}

	@Override
	public void setQuery(Query query) {
		this.query = query;
	}

	@Override
	public Named getQualifier() {
		return source;
	}

	@Override
	public TableSource getTableSource() {
		return source;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Column)) {
			return false;
		}
		Column column = (Column) other;
		// Compares the name by value and the source by identity: two columns named id over the
		// same source object are equal, over two distinct BaseTable objects they are not, and with
		// both sources null the names alone decide.
		return Objects.equals(name, column.name) && source == column.source;
	}

	@Override
	public int hashCode() {
		// Hashes the name only, which stays consistent with equals because equal columns always
		// share a name.
		return Objects.hashCode(name);
	}
}
