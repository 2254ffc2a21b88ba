package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.types.DataType;

/**
 * A data type with a name and a definition.
 * 
 */
public interface NamedDataType extends DataType {
}
