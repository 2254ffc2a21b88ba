package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.types.DataType;
import com.dranenex.sqllab.foundation.catalog.ColumnLocation;
import com.dranenex.sqllab.foundation.model.ConstraintHolder;

import java.util.List;

/**
 * A table points to at most one schema through setSchema, and holds its columns, storage and
 * locator type.
 */
public interface Table extends ConstraintHolder {
	Schema getSchema();
	void setSchema(Schema s);

	ColumnLocation getStorage();
	void setStorage(ColumnLocation c);

	boolean isSealed();
	void seal(boolean b);

	boolean isPersistent();
	void setPersistent(boolean b);

	List<Column> getColumns();

	void setLocator(DataType t);
	DataType getLocator();

	default void setRelation(Schema s) { setSchema(s); }

	default void setDataType(DataType t) { setConstraint(t); }

	default void setCaseSensitive(boolean b) { setPersistent(b); }

	default void setUnique(boolean b) { seal(b); }
}
