package com.dranenex.sqllab.foundation.datatype;

/**
 * A period of timestamps.
 * 
 */
public interface TimestampPeriodDataType extends PrimitiveDataType {

  /**
   * @return the fractional seconds precision
   */
  int getPrecision();

  /**
   * Sets the fractional seconds precision.
   * 
   * @param precision the number of fractional digits
   */
  void setFractionalPrecision(int precision);

  /**
   * Marks the period as carrying a time zone.
   * 
   * @param withTimeZone true for WITH TIME ZONE
   */
  void setWithTimeZone(boolean withTimeZone);
}
