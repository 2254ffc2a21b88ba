package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.types.DataType;
import com.dranenex.sqllab.foundation.catalog.ColumnLocation;
import com.dranenex.sqllab.foundation.model.ConstraintHolder;
import com.dranenex.sqllab.foundation.model.SequenceOptions;

import java.util.List;

/**
 * A table points to at most one schema through setSchema, and holds its COMPRESS lists, location
 * and declared type; as a column, also its NOT NULL flag and identity options.
 */
public interface Table extends ConstraintHolder {
	Schema getSchema();
	void setSchema(Schema s);

	ColumnLocation getLocation();
	void setLocation(ColumnLocation c);

	boolean isUnique();
	void setUnique(boolean b);

	boolean isCaseSensitive();
	void setCaseSensitive(boolean b);

	List<Column> getCompressLists();

	void setDeclaredType(DataType t);
	DataType getDeclaredType();

	boolean isNotNull();
	void setNotNull(boolean b);

	/**
	 * Returns the options of a GENERATED ... AS IDENTITY column, or null for any other column.
	 */
	SequenceOptions getIdentity();
	void setIdentity(SequenceOptions o);

	default void setRelation(Schema s) { setSchema(s); }

	default void setDataType(DataType t) { setConstraint(t); }
}
