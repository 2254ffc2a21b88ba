/*
 * Maps each factory method to the constructor of the matching implementation class and returns a
 * new object on every call, with no shared state. Being in the same package lets it call
 * ViewImpl's protected constructor.
 */
package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.model2.Collection2;
import com.dranenex.sqllab.foundation.model2.Column;
import com.dranenex.sqllab.foundation.model2.ModelFactory;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.foundation.model2.View;

public final class ModelFactoryImpl implements ModelFactory {
	@Override
	public final View createView() {
		return new ViewImpl();
	}

	@Override
	public final Collection2 createCollection() {
		return new CollectionImpl();
	}

	@Override
	public final Relation createRelation() {
		return new RelationImpl();
	}

	@Override
	public final Table createTable() {
		return new TableImpl();
	}

	@Override
	public final Column createColumn() {
		return new ColumnImpl();
	}
}
