package com.dranenex.sqllab.foundation.datatype;

/**
 * A numeric data type with a precision.
 * 
 */
public interface NumericDataType extends ScalarDataType {
}
