package com.dranenex.sqllab.foundation.datatype;

/**
 * A date data type.
 * 
 */
public interface DateType extends PrimitiveDataType {
}
