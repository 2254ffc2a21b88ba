package com.dranenex.sqllab.foundation.datatype;

/**
 * Any data type that is not a collection.
 * 
 */
public interface BaseDataType extends NamedDataType {
}
