package com.dranenex.sqllab.foundation.datatype;

/**
 * An array data type.
 * 
 */
public interface ArrayDataType extends CollectionDataType {
}
