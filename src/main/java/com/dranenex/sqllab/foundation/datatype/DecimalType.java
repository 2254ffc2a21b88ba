package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.DateType;

/**
 * The class provides a means represent decimal data type.
 * 
 */
final public class DecimalType extends DataType implements DateType {

  /**
   * Provides a default constructor.
   */
  public DecimalType() {
    // Adds no state. All behavior comes from DataType.
    super();
  }
}
