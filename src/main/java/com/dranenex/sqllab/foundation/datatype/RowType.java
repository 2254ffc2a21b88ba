package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.LargeObjectDataType;

/**
 * The class provides a means to represent struct large object
 * data type of SQL database system.
 * 
 */
final public class RowType
  extends BaseType
  implements LargeObjectDataType {

  /**
   * Provides a default constructor.
   */
  protected RowType() {
    // The constructor is protected, so outside this package instances come from
    // TypeFactory.createRowType.
    super();
  }
}
