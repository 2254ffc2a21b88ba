package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.IntegerDataType;

/**
 * The class provides a means to represent an integer SQL data type.
 * 
 */
final public class IntegerType
  extends NumericType
  implements IntegerDataType {

  /**
   * Provides a default constructor.
   */
  public IntegerType() {
    super();
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Fixed text that overrides NumericType's "(value,precision)" form, so neither precision nor
    // value ever appears.
    return "INTEGER";
  }  
}
