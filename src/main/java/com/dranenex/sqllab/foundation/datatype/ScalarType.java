package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.ScalarDataType;

/**
 * The class provides a means to represent a scalar data type of SQL
 * database systems.
 * 
 */
abstract public class ScalarType
  extends DataType
  implements ScalarDataType {

  /**
   * Stores the scalar value.
   */
  private int value = 0;

  /**
   * Provides a default constructor.
   */
  protected ScalarType() {
    super();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.ScalarDataType#setValue(int)
   */
  public final void setValue(final int value) {
    // Stored as given. The default is 0.
    this.value = value;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Just the number. NumericType and ScaledNumericType build on it, while FloatType replaces it.
    return String.valueOf(value);
  }
}
