/*
 * Factory contract for the model objects; INSTANCE is one shared ModelFactoryImpl, created when
 * the interface initializes.
 */
package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.model.impl2.ModelFactoryImpl;

public interface ModelFactory {
	ModelFactory INSTANCE = new ModelFactoryImpl();

	View createView();

	Collection2 createCollection();

	Column createColumn();

	Relation createRelation();

	Table createTable();
}
