package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.BaseDataType;

/**
 * The class provides a baseline for any data type.
 * 
 */
abstract public class BaseType
  extends NamedObject
  implements BaseDataType {

  /**
   * Provides a default constructor.
   */
  protected BaseType() {
    // Adds no state. Common parent of DataType and of the row, struct and reference types.
    super();
  }
}
