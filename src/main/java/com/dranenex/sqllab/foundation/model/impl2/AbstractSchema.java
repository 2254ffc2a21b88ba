/*
 * Base for named schema objects that hold tables and constraints and may sit under a catalog. The
 * lists are created lazily and returned live, and lookups scan them in order, comparing names
 * without regard to case. getQualifiedName, equals and hashCode all build identity from the
 * catalog plus the case-folded name.
 */
package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.model2.GenerationKind;
import com.dranenex.sqllab.foundation.model2.Schema;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractSchema extends NamedBase implements Schema {
	private List<Table> tables;

	private List<Constraint> constraints;

	private com.dranenex.sqllab.foundation.schema.Schema catalog;

	private static GenerationKind defaultGenerationKind = GenerationKind.SYSTEM_GENERATED;

	@Override
	public final List<Table> getTables() {
		if (this.tables == null) {
			this.tables = new ArrayList<Table>();
		}
		return this.tables;
	}

	@Override
	public final com.dranenex.sqllab.foundation.schema.Schema getCatalog() {
		return this.catalog;
	}

	@Override
	public final void setCatalog(final com.dranenex.sqllab.foundation.schema.Schema catalog) {
		this.catalog = catalog;
	}

	@Override
	public final List<Constraint> getConstraints() {
		if (this.constraints == null) {
			this.constraints = new ArrayList<Constraint>();
		}
		return this.constraints;
	}

	@Override
	public String toString() {
		return getQualifiedName();
	}

	@Override
	public final Table getTable(final String relname) {
		// A null name finds nothing. The argument is trimmed but stored table names are not, so "
		// Orders " finds a table named ORDERS, while a table named " ORDERS" can never be found by
		// name.
		if (relname != null) {
			final Iterator<Table> it = this.getTables().iterator();
			final String rname = relname.trim();
			while (it.hasNext()) {
				final Table r = it.next();
				// If several tables share a name ignoring case, the first one in list order is
				// returned.
				if (r.getName().equalsIgnoreCase(rname)) {
					return r;
				}
			}
		}
		return null;
	}

	@Override
	public final String getQualifiedName() {
		// With catalog sales and name orders the result is sales.orders; without a catalog it is
		// the bare name.
		if (this.catalog == null) {
			return this.name;
		} else {
			return new StringBuilder(String.valueOf(this.catalog.getName())).append(".") //$NON-NLS-1$
					.append(this.name).toString();
		}
	}

	/**
	 * A constraint counts as present if one has the same name, or the same kind
	 * and the same columns.
	 */
	@Override
	public final boolean hasConstraint(final Constraint c) {
		final String cname = c.getName();

		Constraint cc = null;

		// First pass: any stored constraint whose name matches ignoring case counts, whatever its
		// kind or columns. The pass is skipped when the argument has no name.
		if (cname != null) {
			final Iterator<Constraint> it = this.getConstraints().iterator();
			while (it.hasNext()) {
				final Constraint constraint = it.next();
				if (constraint.getName().equalsIgnoreCase(cname)) {
					cc = constraint;
					break;
				}
			}
		}

		if (cc != null) {
			return true;
		}

		final Iterator<Constraint> it = this.getConstraints().iterator();
		while (it.hasNext()) {
			final Constraint constraint = it.next();
			// Second pass matches on kind and column set regardless of order, so a constraint on
			// (B, A) matches one of the same kind on (A, B).
			if (c.getKind().equals(constraint.getKind())) {
				if (c.getColumns().size() == constraint.getColumns().size()) {
					if (c.getColumns().containsAll(constraint.getColumns())) {
						return true;
					}
				}
			}
		}

		return false;

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.catalog == null) ? 0 : this.catalog.hashCode());
		// The name is lowercased so that names equal under equalsIgnoreCase, such as Orders and
		// ORDERS, also hash alike.
		result = prime * result + ((this.name == null) ? 0 : this.name.toLowerCase().hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The classes must match exactly, so a ViewImpl and a RelationImpl with the same catalog
		// and name are not equal.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final AbstractSchema other = (AbstractSchema) obj;
		// Two distinct objects are never equal when either name is null, even if both names are
		// null.
		if (other.name == null || this.name == null) {
			return false;
		}
		if (this.catalog == null) {
			if (other.catalog == null) {
				if (this.name.equalsIgnoreCase(other.name)) {
					return true;
				}
			}
		} else {
			if (this.catalog.equals(other.catalog) && this.name.equalsIgnoreCase(other.name)) {
				return true;
			}
		}
		return false;
	}
}
