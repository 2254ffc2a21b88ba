package com.dranenex.sqllab.foundation.constraint;

import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * A FOREIGN KEY: its columns reference, position by position, the columns of the referenced
 * table.
 */
public final class ForeignKey extends TableConstraint {
	private final List<Table> referencedColumns = new ArrayList<Table>();

	private Relation referenced;

	private CheckOption checkOption = CheckOption.NONE;

	public final Relation getReferenced() {
		return this.referenced;
	}

	public final void setReferenced(final Relation referenced) {
		this.referenced = referenced;
	}

	/**
	 * Returns the live list of the referenced columns.
	 */
	public final List<Table> getReferencedColumns() {
		return this.referencedColumns;
	}

	public final List<Table> getReferenceColumns() { return getReferencedColumns(); }

	/**
	 * Returns the WITH [NO] CHECK OPTION of the key; NONE when it has none.
	 */
	public final CheckOption getCheckOption() {
		return this.checkOption;
	}

	public final void setCheckOption(final CheckOption checkOption) {
		this.checkOption = checkOption;
	}
}
