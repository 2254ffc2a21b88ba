package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.LengthDataType;

/**
 * The class provides a means to represent a binary length
 * data type of SQL database systems.
 * 
 */
final public class LengthType
  extends DataType
  implements LengthDataType {

  /**
   * Stores the length.
   */
  private int length = 0;

  /**
   * Provides a default constructor.
   */
  public LengthType() {
    super();
  }
  
  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.LengthDataType#setLength(int)
   */
  public final void setLength(final int alength) {
    // Stored as given with no range check. The default is 0.
    this.length = alength;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Appends the length to the DataType text. For example, length 8 ends in " (length: 8)".
    StringBuffer buffer = null;
    buffer = new StringBuffer(super.toString());
    buffer.append(" (");
    buffer.append("length: ");
    buffer.append(length);
    buffer.append(')');
    return buffer.toString();
  }
}
