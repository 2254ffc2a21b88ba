package com.dranenex.sqllab.foundation.datatype;

/**
 * A collection data type: array or multiset.
 * 
 */
public interface CollectionDataType extends NamedDataType {
}
