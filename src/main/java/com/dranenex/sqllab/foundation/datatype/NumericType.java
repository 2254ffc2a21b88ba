package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.NumericDataType;

/**
 * The class represents a numeric data type with precision of specific
 * value such as real(24), float(32), etc.
 * 
 */
abstract public class NumericType
  extends ScalarType
  implements NumericDataType {

  /**
   * Stores the precision of specific value.
   */
  private int precision = 0;

  /**
   * Provides a default constructor.
   */
  protected NumericType() {
    super();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.NumericDataType#getPrecision()
   */
  public final int getPrecision() {
    return precision;
  }
  
  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.NumericDataType#setPrecision(int)
   */
  public final void setPrecision(final int precision) {
    // Stored as given with no range check. The default precision is 0.
    this.precision = precision;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Wraps ScalarType's value and the precision in parentheses. For example, value 0 and
    // precision 24 give "(0,24)". IntegerType overrides this text.
    StringBuffer buffer = null;
    buffer = new StringBuffer();
    buffer.append('(');
    buffer.append(super.toString());
    buffer.append(',');
    buffer.append(precision);
    buffer.append(')');
    return buffer.toString();
  }  
}
