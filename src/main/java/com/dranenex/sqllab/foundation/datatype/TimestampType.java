package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.TimestampDataType;

/**
 * The class provides a means to represent timestamp data type
 * for SQL database systems.
 * 
 */
final public class TimestampType
  extends DataType
  implements TimestampDataType {

  /**
   * Stores the fraction of second precision.
   */
  private int fractionalSecondsPrecision = 6;
  
  /**
   * State storage on timezone use.
   */
  private boolean timeZone = false;
  
  /**
   * Provides a default constructor.
   */
  public TimestampType() {
    super();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.TimestampDataType#getFractionalSecondsPrecision()
   */
  public final int getPrecision() {
    return fractionalSecondsPrecision;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.TimestampDataType#setFractionalSecondsPrecision(int)
   */
  public final void setFractionalPrecision(
    final int afractionalSecondsPrecision) {
    // Stored as given with no range check. The default is 6.
    this.fractionalSecondsPrecision = afractionalSecondsPrecision;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Appends the precision and time zone flag to the DataType text. With the defaults it ends in
    // " (fractionalSecondsPrecision: 6, timeZone: false)".
    StringBuffer buffer = null;
    buffer = new StringBuffer(super.toString());
    buffer.append(" ("); //$NON-NLS-1$
    buffer.append("fractionalSecondsPrecision: "); //$NON-NLS-1$
    buffer.append(fractionalSecondsPrecision);
    buffer.append(", "); //$NON-NLS-1$
    buffer.append("timeZone: "); //$NON-NLS-1$
    buffer.append(timeZone);
    buffer.append(')');
    return buffer.toString();
  }  
}
