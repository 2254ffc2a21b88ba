package com.dranenex.sqllab.foundation.datatype;

/**
 * A period of dates.
 * 
 */
public interface DatePeriodDataType extends PrimitiveDataType {
}
