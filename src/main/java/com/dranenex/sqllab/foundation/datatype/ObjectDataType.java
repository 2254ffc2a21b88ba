package com.dranenex.sqllab.foundation.datatype;

/**
 * An object data type whose values are plain text.
 * 
 */
public interface ObjectDataType extends PrimitiveDataType {
}
