package com.dranenex.sqllab.foundation.datatype;

/**
 * A time data type.
 * 
 */
public interface TimeDataType extends PrimitiveDataType {
}
