package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.partition.PartitionSpec;
import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;
import com.dranenex.sqllab.foundation.model2.Collection2;

/**
 * Holds its own partition spec and primary index, which stay null until set.
 */
public final class CollectionImpl extends AbstractContainer implements Collection2 {
	private PartitionSpec collectionKind;

	private PrimaryIndexDefinition view;

	@Override
	public final PartitionSpec getCollectionKind() {
		return this.collectionKind;
	}

	@Override
	public final void setCollectionKind(final PartitionSpec p) {
		this.collectionKind = p;
	}

	@Override
	public final PrimaryIndexDefinition getView() {
		return this.view;
	}

	@Override
	public final void setView(final PrimaryIndexDefinition v) {
		this.view = v;
	}
}
