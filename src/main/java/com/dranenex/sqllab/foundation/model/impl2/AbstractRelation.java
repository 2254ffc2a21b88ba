/*
 * Carries relation state on top of AbstractSchema, which supplies the name, catalog, tables,
 * constraints and equality by catalog and case-insensitive name. The attribute and referencing-key
 * lists are created on first request and handed back live, so callers add to them directly. The
 * other members are plain fields whose setters store what they are given without checks.
 */
package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.element.Attribute;
import com.dranenex.sqllab.foundation.constraint.ForeignKey;
import com.dranenex.sqllab.foundation.partition.PartitionSpec;
import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;
import com.dranenex.sqllab.foundation.model2.CollectionKind;
import com.dranenex.sqllab.foundation.model2.OptionScope;
import com.dranenex.sqllab.foundation.model2.Relation;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRelation extends AbstractSchema implements Relation {
	/**
	 * Stays null until getAttributes first runs, so code in this class should read it through that
	 * getter.
	 */
	private List<Attribute> attributes;

	private List<ForeignKey> referencingKeys;

	private PrimaryIndexDefinition primaryIndex;

	private PartitionSpec partitionSpec;

	private OptionScope viewScope = OptionScope.NO;

	/**
	 * Zero until setRowCount is called; there is no range check, so a negative count is stored as
	 * given.
	 */
	private long rowCount;

	private OptionScope defaultScope = OptionScope.NO;

	private boolean noPrimaryIndex = false;

	private static CollectionKind defaultCollectionKind = CollectionKind.SET;

	/**
	 * Copied from the static defaultCollectionKind when the object is built, so a later change to
	 * that static would not reach relations that already exist.
	 */
	private CollectionKind kind = defaultCollectionKind;

	@Override
	public final List<Attribute> getAttributes() {
		// Created lazily, and repeated calls return the same list, so additions made through one
		// call are seen by the next.
		if (this.attributes == null) {
			this.attributes = new ArrayList<Attribute>();
		}
		return this.attributes;
	}

	@Override
	public final List<ForeignKey> getReferencingKeys() {
		if (this.referencingKeys == null) {
			this.referencingKeys = new ArrayList<ForeignKey>();
		}
		return this.referencingKeys;
	}

	@Override
	public final PrimaryIndexDefinition getPrimaryIndex() {
		return this.primaryIndex;
	}

	@Override
	public final void setPrimaryIndex(final PrimaryIndexDefinition v) {
		this.primaryIndex = v;
	}

	@Override
	public final PartitionSpec getPartitionSpec() {
		return this.partitionSpec;
	}

	@Override
	public final void setPartitionSpec(final PartitionSpec v) {
		this.partitionSpec = v;
	}

	@Override
	public final long getRowCount() {
		return this.rowCount;
	}

	@Override
	public final void setRowCount(final long l) {
		this.rowCount = l;
	}

	@Override
	public final boolean isNoPrimaryIndex() {
		return this.noPrimaryIndex;
	}

	/**
	 * Marks the relation as having no primary index; the argument is not used.
	 */
	@Override
	public final void setNoPrimaryIndex(final boolean v) {
		this.noPrimaryIndex = true;
	}

	@Override
	public final CollectionKind getKind() {
		return this.kind;
	}

	@Override
	public final void setKind(final CollectionKind k) {
		this.kind = k;
	}
}
