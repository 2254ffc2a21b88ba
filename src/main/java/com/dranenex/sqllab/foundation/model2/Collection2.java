package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;
import com.dranenex.sqllab.foundation.partition.PartitionSpec;

/**
 * A container that also carries a partition spec as its collection kind and, as Relation does, a
 * primary index definition as its view.
 */
public interface Collection2 extends Container {
	PartitionSpec getCollectionKind();

	void setCollectionKind(PartitionSpec p);

	PrimaryIndexDefinition getView();

	void setView(PrimaryIndexDefinition v);
}
