package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.TimestampPeriodDataType;

/**
 * The class provides a means to represent timestamp period data type
 * for SQL database systems.
 * 
 */
final public class TimestampPeriodType 
  extends DataType 
  implements TimestampPeriodDataType {

  /**
   * Stores the fraction of second precision.
   */
  private int fractionalSecondsPrecision = 6;
  
  /**
   * State storage on timezone use.
   */
  private boolean withTimeZone = false;
  
  /**
   * Provides a default constructor.
   */
  protected TimestampPeriodType() {
    super();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.TimestampPeriodDataType#getPrecision()
   */
  public final int getPrecision() {
    return fractionalSecondsPrecision;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.TimestampPeriodDataType#setFractionalPrecision(int)
   */
  public final void setFractionalPrecision(
    final int fractionalSecondsPrecision) {
    // Stored as given with no range check. The default is 6.
    this.fractionalSecondsPrecision = fractionalSecondsPrecision;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.TimestampPeriodDataType#setWithTimeZone(boolean)
   */
  public final void setWithTimeZone(
    final boolean withTimeZone) {
    this.withTimeZone = withTimeZone;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Only the time zone flag changes the output, and the precision is never printed. With the
    // flag set the text is "PERIOD(TIMESTAMP  WITH TIME ZONE)", with two spaces.
    StringBuffer buffer = null;
    buffer = new StringBuffer();
    buffer.append("PERIOD(TIMESTAMP "); //$NON-NLS-1$
    if(this.withTimeZone){
      buffer.append(" WITH TIME ZONE"); //$NON-NLS-1$
    }    
    buffer.append(")"); //$NON-NLS-1$
    return buffer.toString();
  }
}
