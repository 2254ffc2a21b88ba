package com.dranenex.sqllab.foundation.datatype;

/**
 * A floating point data type.
 * 
 */
public interface FloatDataType extends ScalarDataType {
}
