package com.dranenex.sqllab.foundation.constraint;

import com.dranenex.sqllab.foundation.element.Attribute;
import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * A declared key or check of a table (PRIMARY KEY, UNIQUE, FOREIGN KEY, CHECK). The name may be
 * null.
 */
public abstract class TableConstraint extends NamedBase implements Attribute {
	private final List<Table> columns = new ArrayList<Table>();

	private Relation table;

	/**
	 * Returns the live list of the key columns.
	 */
	public final List<Table> getColumns() {
		return this.columns;
	}

	public final Relation getTable() {
		return this.table;
	}

	public final void setTable(final Relation table) {
		this.table = table;
	}

	public final Relation getRelation() { return getTable(); }

	public final void setRelation(final Relation table) { setTable(table); }

	public final void setOwner(final Relation table) { setTable(table); }
}
