package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.ArrayDataType;

/**
 * The class proveds a means to represent a collection data type, which
 * is used for creating arrays in SQL database.
 * 
 */
final public class ArrayType
  extends CollectionType
  implements ArrayDataType {

  /**
   * Provides a default constructor.
   */
  public ArrayType() {
    // Adds no state. The definition and the rest of its behavior come from CollectionType and NamedObject.
    super();
  }
}
