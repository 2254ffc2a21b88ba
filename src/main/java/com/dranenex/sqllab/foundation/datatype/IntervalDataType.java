package com.dranenex.sqllab.foundation.datatype;

/**
 * An interval data type.
 * 
 */
public interface IntervalDataType extends PrimitiveDataType {
}
