package com.dranenex.sqllab.foundation.datatype;

/**
 * A multiset data type.
 * 
 */
public interface MultisetDataType extends CollectionDataType {
}
