package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.partition.PartitionSpec;

/**
 * A container that also carries a partition spec as its collection kind.
 */
public interface Collection2 extends Container {
	PartitionSpec getCollectionKind();

	void setCollectionKind(PartitionSpec p);
}
