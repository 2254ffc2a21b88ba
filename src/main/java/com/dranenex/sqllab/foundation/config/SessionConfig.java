/*
 * Hands out constraint, index and partition objects through one shared instance. Plain, hash and
 * Teradata primary index requests are all served by ConstraintDefinition, which implements each of
 * those interfaces, so the concrete class is the same whatever return type is declared. Index
 * columns come from ConstraintColumn. Keys, checks, orderings and partition parts come from their
 * own no-argument constructors. Schema creation is the one call passed on to another factory.
 */
package com.dranenex.sqllab.foundation.config;

import com.dranenex.sqllab.foundation.constraint.CheckConstraint;
import com.dranenex.sqllab.foundation.constraint.ForeignKey;
import com.dranenex.sqllab.foundation.constraint.HashIndex;
import com.dranenex.sqllab.foundation.constraint.Index;
import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.IndexOrdering;
import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;
import com.dranenex.sqllab.foundation.constraint.PrimaryKey;
import com.dranenex.sqllab.foundation.constraint.UniqueConstraint;
import com.dranenex.sqllab.foundation.constraint.impl.ConstraintColumn;
import com.dranenex.sqllab.foundation.constraint.impl.ConstraintDefinition;
import com.dranenex.sqllab.foundation.model.OptionsFactory;
import com.dranenex.sqllab.foundation.partition.ColumnGroup;
import com.dranenex.sqllab.foundation.partition.PartitionLevel;
import com.dranenex.sqllab.foundation.partition.PartitionRule;
import com.dranenex.sqllab.foundation.partition.PartitionSpec;
import com.dranenex.sqllab.foundation.schema.Schema;

/**
 * Factory for the constraint, index and partition objects of the DDL parsers; each call returns
 * a new object.
 */
public final class SessionConfig {
	/**
	 * The only instance; the private constructor below prevents any other from being made.
	 */
	public static final SessionConfig INSTANCE = new SessionConfig();

	private SessionConfig() {
	}

	/**
	 * The result starts with unique false, primary false, kind 0, no ordering and empty column
	 * lists until its setters are called.
	 */
	public final Index createIndex() {
		return new ConstraintDefinition();
	}

	public final HashIndex createHashIndex() {
		return new ConstraintDefinition();
	}

	public final PrimaryIndexDefinition newPrimaryIndexDefinition() {
		return new ConstraintDefinition();
	}

	public final IndexColumn createIndexColumn() {
		return new ConstraintColumn();
	}

	/**
	 * Same as createIndexColumn; both names yield a new ConstraintColumn on each call.
	 */
	public final IndexColumn newIndexColumn() { return createIndexColumn(); }

	public final IndexOrdering createIndexOrdering() {
		return new IndexOrdering();
	}

	public final PrimaryKey createPrimaryKey() {
		return new PrimaryKey();
	}

	public final ForeignKey createForeignKey() {
		return new ForeignKey();
	}

	public final UniqueConstraint createUniqueConstraint() {
		return new UniqueConstraint();
	}

	public final CheckConstraint createCheckConstraint() {
		return new CheckConstraint();
	}

	public final PartitionSpec newPartitionSpec() {
		return new PartitionSpec();
	}

	public final PartitionLevel newPartitionLevel() {
		return new PartitionLevel();
	}

	public final ColumnGroup newColumnGroup() {
		return new ColumnGroup();
	}

	public final PartitionRule newPartitionRule() {
		return new PartitionRule();
	}

	/**
	 * This Schema is the foundation.schema type, not the model2.Schema that
	 * ConstraintDefinition.setTable takes.
	 */
	public final Schema createSchema() {
		return OptionsFactory.INSTANCE.newIdentifier();
	}
}
