package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.BooleanDataType;

/**
 * The class provides a means to represent boolean data type
 * for SQL database.
 * 
 */
final public class BooleanType
  extends DataType
  implements BooleanDataType {

  /**
   * Provides a default constructor.
   */
  public BooleanType() {
    // Adds no state. All behavior comes from DataType.
    super();
  }
}
