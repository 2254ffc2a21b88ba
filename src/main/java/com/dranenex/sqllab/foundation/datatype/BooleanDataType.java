package com.dranenex.sqllab.foundation.datatype;

/**
 * A boolean data type.
 * 
 */
public interface BooleanDataType extends PrimitiveDataType {
}
