package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.FloatDataType;

/**
 * The class provides a means to represent floating point
 * data type.
 * 
 */
final public class FloatType 
  extends ScalarType
  implements FloatDataType {
  
  /**
   * Provides a default constructor.
   * 
   */
  public FloatType() {
    super();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */  
  public final String toString() {
    // Fixed text that replaces ScalarType's numeric output, so the stored scalar value never
    // appears here.
    return "FLOAT";
  }
}
