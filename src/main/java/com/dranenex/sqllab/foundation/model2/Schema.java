package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.element.Constraint;
import com.dranenex.sqllab.foundation.model.Named;

import java.util.List;

/**
 * A named holder of tables and constraints, optionally placed under a catalog that qualifies its
 * name.
 */
public interface Schema extends Named {
	List<Table> getTables();

	com.dranenex.sqllab.foundation.catalog.Schema getCatalog();

	void setCatalog(com.dranenex.sqllab.foundation.catalog.Schema catalog);

	List<Constraint> getConstraints();

	String getQualifiedName();

	Table getTable(String name);

	boolean hasConstraint(Constraint c);
}
