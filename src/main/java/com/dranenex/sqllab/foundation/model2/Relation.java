package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.element.Attribute;
import com.dranenex.sqllab.foundation.constraint.ForeignKey;
import com.dranenex.sqllab.foundation.partition.PartitionSpec;
import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;

import java.util.List;

/**
 * A schema that also holds attributes, indexes, a primary index definition, a partition spec, a
 * row count and a lock flag.
 */
public interface Relation extends Schema {
	List<Attribute> getAttributes();

	List<ForeignKey> getIndexes();

	PrimaryIndexDefinition getView();

	PartitionSpec getCollectionKind();

	void setCollectionKind(PartitionSpec v);

	void setView(PrimaryIndexDefinition v);

	long getRowCount();

	void setRowCount(long l);

	boolean isLocked();

	void lock(boolean v);

}
