package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;
import com.dranenex.sqllab.foundation.partition.PartitionSpec;

/**
 * A container that also carries a partition spec and, as Relation does, a primary index
 * definition.
 */
public interface Collection2 extends Container {
	PartitionSpec getPartitionSpec();

	void setPartitionSpec(PartitionSpec p);

	PrimaryIndexDefinition getPrimaryIndex();

	void setPrimaryIndex(PrimaryIndexDefinition v);
}
