package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.LargeObjectDataType;

/**
 * The class provides a means to represent blob large object
 * data type of SQL database system.
 * 
 */
final public class BinaryType
  extends DataType
  implements LargeObjectDataType {

  /**
   * Provides a default constructor.
   */
  protected BinaryType() {
    // The constructor is protected, so outside this package instances come from
    // TypeFactory.createBinaryType.
    super();
  }

  /**
   * Stores the length in bytes.
   */
  private int length = 0;

  /**
   * Sets the length in bytes. Stored as given with no range check.
   */
  public final void setLength(final int length) {
    this.length = length;
  }
}
