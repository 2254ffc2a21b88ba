package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.DatePeriodDataType;

/**
 * The class provides a means to represent date period data type
 * for SQL database systems.
 * 
 */
final public class DatePeriodType
  extends DataType
  implements DatePeriodDataType {

  protected DatePeriodType() {
    // The constructor is protected, so outside this package instances come from
    // TypeFactory.createDatePeriodType.
    super();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    StringBuffer buffer = null;
    buffer = new StringBuffer();
    // Fixed text with a leading and a trailing space. Name and primitive type are not included.
    buffer.append(" PERIOD(DATE) "); //$NON-NLS-1$
    return buffer.toString();
  }  
}
