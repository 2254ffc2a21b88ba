package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.partition.PartitionSpec;
import com.dranenex.sqllab.foundation.model2.Collection2;

/**
 * Holds its own partition spec, which stays null until setCollectionKind is called.
 */
public final class CollectionImpl extends AbstractContainer implements Collection2 {
	private PartitionSpec collectionKind;

	@Override
	public final PartitionSpec getCollectionKind() {
		return this.collectionKind;
	}

	@Override
	public final void setCollectionKind(final PartitionSpec p) {
		this.collectionKind = p;
	}
}
