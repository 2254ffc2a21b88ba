/*
 * Stores an index definition as a table, an ordered list of index columns, a separate BY column
 * list and a set of flags. From these it builds the CREATE INDEX text and a prefix test for
 * comparing two definitions. The factory hands out this one class for plain, hash and primary
 * index requests, so all of them share these fields.
 */
package com.dranenex.sqllab.foundation.constraint.impl;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.constraint.HashIndex;
import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.IndexOrdering;
import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;
import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.model2.Schema;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every kind of index: an existing index, a key turned into an index, a candidate, a
 * Teradata primary or hash index. Equality is identity.
 */
public final class ConstraintDefinition extends NamedBase implements HashIndex, PrimaryIndexDefinition {
	private Schema table;

	private final List<IndexColumn> columns = new ArrayList<IndexColumn>();

	private final List<Table> byColumns = new ArrayList<Table>();

	private boolean unique = false;

	private boolean primary = false;

	/**
	 * Starts at 0, the non-primary kind; getKind returns it boxed as an Integer.
	 */
	private int kind = 0;

	/**
	 * Null until setOrdering is called; getCreateSql does not render it.
	 */
	private IndexOrdering ordering;

	@Override
	public final Schema getTable() {
		return this.table;
	}

	@Override
	public final void setTable(final Schema table) {
		this.table = table;
	}

	@Override
	public final List<IndexColumn> getColumns() {
		return this.columns;
	}

	@Override
	public final List<Table> getByColumns() {
		return this.byColumns;
	}

	@Override
	public final boolean isUnique() {
		return this.unique;
	}

	@Override
	public final void setUnique(final boolean unique) {
		this.unique = unique;
	}

	@Override
	public final void setPrimary(final boolean primary) {
		this.primary = primary;
	}

	@Override
	public final Integer getKind() {
		return this.kind;
	}

	@Override
	public final void setKind(final int kind) {
		this.kind = kind;
	}

	@Override
	public final IndexOrdering getOrdering() {
		return this.ordering;
	}

	@Override
	public final void setOrdering(final IndexOrdering ordering) {
		this.ordering = ordering;
	}

	/**
	 * For example "CREATE UNIQUE INDEX ORDERS_PK ON SHOP.ORDERS(ID)".
	 */
	@Override
	public final String getCreateSql() {
		final StringBuilder sql = new StringBuilder("CREATE ");
		if (this.unique) {
			sql.append("UNIQUE ");
		}
		// The name comes from NamedBase. The table must be set first, or getQualifiedName throws a
		// NullPointerException.
		sql.append("INDEX ").append(this.name).append(" ON ").append(this.table.getQualifiedName()).append('(');
		// Joins column names with ", " and no trailing separator; with no columns the text ends in
		// "()".
		for (int i = 0; i < this.columns.size(); i++) {
			if (i > 0) {
				sql.append(", ");
			}
			// Each name is read from the entry's Table column, so an entry whose column was never
			// set throws here.
			sql.append(this.columns.get(i).getName());
		}
		return sql.append(')').toString();
	}

	@Override
	public final boolean covers(final Constraint other) {
		final List<IndexColumn> prefix = other.getColumns();
		// A longer list cannot be a prefix: other (A, B, C) against this (A, B) returns false at
		// once.
		if (prefix.size() > this.columns.size()) {
			return false;
		}
		for (int i = 0; i < prefix.size(); i++) {
			final IndexColumn mine = this.columns.get(i);
			final IndexColumn theirs = prefix.get(i);
			// Names are compared ignoring case, and only the first prefix.size() entries are
			// checked, so (A) is covered by (a, b).
			if (!mine.getName().equalsIgnoreCase(theirs.getName())) {
				return false;
			}
		}
		// This is also reached when the other list is empty, so an empty definition is covered by
		// any definition.
		return true;
	}
}
