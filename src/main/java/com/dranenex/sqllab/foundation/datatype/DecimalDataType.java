package com.dranenex.sqllab.foundation.datatype;

/**
 * An approximate numeric data type such as REAL, FLOAT or DOUBLE.
 * 
 */
public interface DecimalDataType extends NumericDataType, FloatDataType {
}
