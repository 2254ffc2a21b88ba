package com.dranenex.sqllab.foundation.datatype;

/**
 * A data type with a length in bits, such as BIT.
 * 
 */
public interface LengthDataType extends PrimitiveDataType {
}
