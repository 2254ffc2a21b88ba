/*
 * Holds one column of an index, with equals and hashCode both keyed on that column, so list
 * lookups find entries by column.
 */
package com.dranenex.sqllab.foundation.constraint.impl;

import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.model2.Table;

/**
 * Implements an index column. Two index columns are equal when their columns are equal.
 */
public final class ConstraintColumn implements IndexColumn {
	private Table column;

	@Override
	public final Table getColumn() {
		return this.column;
	}

	@Override
	public final void setColumn(final Table column) {
		this.column = column;
	}

	@Override
	public final int hashCode() {
		// A null column hashes to 0, which matches equals treating two null columns as equal.
		return this.column == null ? 0 : this.column.hashCode();
	}

	@Override
	public final boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// Using instanceof keeps equals symmetric because the class is final, so no subclass can
		// exist.
		if (!(obj instanceof ConstraintColumn)) {
			return false;
		}
		final Table other = ((ConstraintColumn) obj).column;
		return this.column == null ? other == null : this.column.equals(other);
	}
}
