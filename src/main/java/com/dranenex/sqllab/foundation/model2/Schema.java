/*
 * Contract for a named container of tables and constraints under an optional catalog. The default
 * methods are aliases: the column, owner and schema methods forward to the table and catalog
 * methods, and getFullName forwards to getQualifiedName. An implementation therefore supplies only
 * the abstract methods and gets the same result under either name.
 */
package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.model.Named;

import java.util.List;

public interface Schema extends Named {
	List<Table> getTables();

	com.dranenex.sqllab.foundation.schema.Schema getCatalog();

	void setCatalog(com.dranenex.sqllab.foundation.schema.Schema catalog);

	List<Constraint> getConstraints();

	String getQualifiedName();

	Table getTable(String name);

	boolean hasConstraint(Constraint c);

	default List<Table> getColumns() { return getTables(); }

	default Table getColumn(String name) { return getTable(name); }

	default Table findColumn(String name) { return getTable(name); }

	default void setSchema(com.dranenex.sqllab.foundation.schema.Schema s) { setCatalog(s); }

	default com.dranenex.sqllab.foundation.schema.Schema getSchema() { return getCatalog(); }

	default com.dranenex.sqllab.foundation.schema.Schema getOwner() { return getCatalog(); }

	default String getFullName() { return getQualifiedName(); }
}
