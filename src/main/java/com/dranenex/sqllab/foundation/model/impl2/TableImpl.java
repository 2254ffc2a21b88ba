/*
 * Holds one table entry linked to its owning Schema, carrying declared type, location, uniqueness,
 * case sensitivity, nullability, identity options and COMPRESS lists. Constraint handling comes
 * from ConstraintHolderImpl. equals, hashCode and toString all depend on the name and the schema
 * link, so both should be set before the object goes into a hash-based collection.
 */
package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.types.DataType;
import com.dranenex.sqllab.foundation.catalog.ColumnLocation;
import com.dranenex.sqllab.foundation.model.ReferentialAction;
import com.dranenex.sqllab.foundation.model.SequenceOptions;
import com.dranenex.sqllab.foundation.model.impl.ConstraintHolderImpl;
import com.dranenex.sqllab.foundation.model2.Column;
import com.dranenex.sqllab.foundation.model2.Schema;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.List;

public final class TableImpl extends ConstraintHolderImpl implements Table {
	private boolean unique = false;
	private boolean caseSensitive = false;
	private boolean notNull = false;

	private SequenceOptions identity;

	private List<Column> compressLists;

	private DataType declaredType = null;

	private ColumnLocation location;

	private static String lastName = null;

	private static ReferentialAction defaultLevel = ReferentialAction.NO_ACTION;

	/**
	 * Owning schema; null until setSchema is called, and it takes part in equality and hashing.
	 */
	private Schema schema;

	@Override
	public final Schema getSchema() {
		return this.schema;
	}

	@Override
	public final void setSchema(final Schema s) {
		this.schema = s;
	}

	@Override
	public final ColumnLocation getLocation() {
		return this.location;
	}

	@Override
	public final void setLocation(final ColumnLocation s) {
		this.location = s;
	}

	@Override
	public final String toString() {
		final StringBuffer result = new StringBuffer();

		// With a RelationImpl schema named orders in catalog sales and a table named id, the
		// result is sales.orders(id); without a schema it is just id.
		if (this.schema != null) {
			result.append(this.schema.toString());
			result.append("("); //$NON-NLS-1$
			result.append(this.name);
			result.append(")"); //$NON-NLS-1$
		} else {
			result.append(this.name);
		}

		return result.toString();
	}

	@Override
	public final boolean isCaseSensitive() {
		return this.caseSensitive;
	}

	@Override
	public final void setCaseSensitive(final boolean b) {
		this.caseSensitive = b;
	}

	@Override
	public final List<Column> getCompressLists() {
		// Created on first access; the returned list is live, so adding to it adds COMPRESS lists
		// to this table.
		if (this.compressLists == null) {
			this.compressLists = new ArrayList<Column>();
		}
		return this.compressLists;
	}

	@Override
	public final boolean isUnique() {
		return this.unique;
	}

	/**
	 * Marks the column unique; the argument is not used.
	 */
	@Override
	public final void setUnique(final boolean b) {
		this.unique = true;
	}

	@Override
	public final void setDeclaredType(final DataType t) {
		this.declaredType = t;
	}

	@Override
	public final DataType getDeclaredType() {
		return this.declaredType;
	}

	@Override
	public final boolean isNotNull() {
		return this.notNull;
	}

	@Override
	public final void setNotNull(final boolean b) {
		this.notNull = b;
	}

	@Override
	public final SequenceOptions getIdentity() {
		return this.identity;
	}

	@Override
	public final void setIdentity(final SequenceOptions o) {
		this.identity = o;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// The name is lowercased to agree with equalsIgnoreCase in equals. The schema hash comes
		// from the schema's own hashCode, which for AbstractSchema uses the catalog and the
		// lowercased name.
		result = prime * result + ((this.name == null) ? 0 : this.name.toLowerCase().hashCode());
		result = prime * result + ((this.schema == null) ? 0 : this.schema.hashCode());

		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The classes must match exactly, so only TableImpl instances can compare equal.
		if (getClass() != obj.getClass()) {
			return false;
		}

		final TableImpl other = (TableImpl) obj;
		// These two checks reject a null field here against a non-null one there. The reverse case
		// fails further down, because equalsIgnoreCase(null) returns false.
		if (this.name == null && other.name != null) {
			return false;
		}
		if (this.schema == null && other.schema != null) {
			return false;
		}

		// a null name or schema here means the other one is null as well
		if ((this.name == null || this.name.equalsIgnoreCase(other.name))
				&& (this.schema == null || this.schema.equals(other.schema))) {
			return true;
		} else {
			return false;
		}
	}
}
