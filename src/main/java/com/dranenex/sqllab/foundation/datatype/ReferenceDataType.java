package com.dranenex.sqllab.foundation.datatype;

/**
 * A reference data type.
 * 
 */
public interface ReferenceDataType extends BaseDataType {
}
