package com.dranenex.sqllab.foundation.datatype;

/**
 * The fields an interval starts and ends with.
 * 
 */
public enum IntervalUnit {
  DEFAULT,
  YEAR,
  MONTH,
  DAY,
  HOUR,
  MINUTE,
  SECOND;

  /**
   * @return the SQL keyword of the field, e.g. YEAR
   */
  public String getName() {
    return name();
  }
}
