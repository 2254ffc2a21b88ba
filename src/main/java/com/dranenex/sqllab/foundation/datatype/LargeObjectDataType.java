package com.dranenex.sqllab.foundation.datatype;

/**
 * A large object data type: binary or row.
 * 
 */
public interface LargeObjectDataType extends BaseDataType {
}
