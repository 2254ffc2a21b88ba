/*
 * A concrete container built by the factory's createCollection. AbstractContainer supplies the
 * name, catalog, tables, constraints, equality and query. This class adds separate get and set
 * pairs for a partition spec and a primary index, storing whatever is passed, null included.
 */
package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.partition.PartitionSpec;
import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;
import com.dranenex.sqllab.foundation.model2.Collection2;

/**
 * Holds its own partition spec and primary index, which stay null until set.
 */
public final class CollectionImpl extends AbstractContainer implements Collection2 {
	private PartitionSpec partitionSpec;

	private PrimaryIndexDefinition primaryIndex;

	@Override
	public final PartitionSpec getPartitionSpec() {
		return this.partitionSpec;
	}

	@Override
	public final void setPartitionSpec(final PartitionSpec p) {
		this.partitionSpec = p;
	}

	@Override
	public final PrimaryIndexDefinition getPrimaryIndex() {
		return this.primaryIndex;
	}

	@Override
	public final void setPrimaryIndex(final PrimaryIndexDefinition v) {
		this.primaryIndex = v;
	}
}
