package com.dranenex.sqllab.foundation.datatype;

/**
 * A timestamp data type.
 * 
 */
public interface TimestampDataType extends PrimitiveDataType {
}
