package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.element.Attribute;
import com.dranenex.sqllab.foundation.constraint.ForeignKey;
import com.dranenex.sqllab.foundation.partition.PartitionSpec;
import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;

import java.util.List;

/**
 * A schema that also holds attributes, the foreign keys referencing it, a primary index
 * definition, a partition spec, a row count, a NO PRIMARY INDEX flag and its SET or MULTISET kind.
 */
public interface Relation extends Schema {
	List<Attribute> getAttributes();

	List<ForeignKey> getReferencingKeys();

	PrimaryIndexDefinition getPrimaryIndex();

	PartitionSpec getPartitionSpec();

	void setPartitionSpec(PartitionSpec v);

	void setPrimaryIndex(PrimaryIndexDefinition v);

	long getRowCount();

	void setRowCount(long l);

	boolean isNoPrimaryIndex();

	void setNoPrimaryIndex(boolean v);

	/**
	 * Returns SET or MULTISET; a new relation is SET.
	 */
	CollectionKind getKind();

	void setKind(CollectionKind k);

}
