package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.DecimalDataType;

/**
 * The class provides a means to represent realType data type
 * for SQL database system.
 * 
 */
final public class RealType
  extends NumericType
  implements DecimalDataType {
  
  /**
   * Inherits NumericType.toString, so it renders as "(value,precision)".
   */
  public RealType() {
    super();
  }
}
