package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.CollectionDataType;

/**
 * The class provides a means to represent collection data type
 * for SQL database.
 * 
 */
abstract public class CollectionType
  extends NamedObject
  implements CollectionDataType {

  /**
   * Provides a default constructor.
   */
  protected CollectionType() {
    // Abstract base for ArrayType and MultisetType. The definition starts as null from NamedObject.
    super();
  }
}
