package com.dranenex.sqllab.foundation.constraint;

import com.dranenex.sqllab.foundation.model.Named;
import com.dranenex.sqllab.foundation.model2.Schema;

import java.util.List;

/**
 * An index-like definition on one table: an existing index, a key turned into an index, or a
 * candidate index. Equality is identity.
 */
public interface Constraint extends Named {
	/**
	 * Returns the table the definition belongs to.
	 */
	Schema getTable();

	void setTable(Schema table);

	default void setRelation(Schema table) { setTable(table); }

	/**
	 * Returns the ordered, live list of index columns.
	 */
	List<IndexColumn> getColumns();

	boolean isUnique();

	void setUnique(boolean unique);

	void setPrimary(boolean primary);

	/**
	 * Returns the kind: 1 for a primary key, 0 otherwise.
	 */
	Integer getKind();

	void setKind(int kind);

	/**
	 * Returns the CREATE INDEX statement, qualified by the table's qualifier, without a semicolon.
	 */
	String getCreateSql();

	default String toSql() { return getCreateSql() + ";"; }

	/**
	 * Tells whether the columns of the other definition are a leading prefix of this one's, with
	 * the same names and orders; identical column lists are covered.
	 */
	boolean covers(Constraint other);
}
