package com.dranenex.sqllab.foundation.datatype;

/**
 * A factory of SQL data types.
 * 
 */
public interface DataTypeFactory {
}
