package com.dranenex.sqllab.foundation.datatype;

/**
 * An integer data type.
 * 
 */
public interface IntegerDataType extends NumericDataType {
}
