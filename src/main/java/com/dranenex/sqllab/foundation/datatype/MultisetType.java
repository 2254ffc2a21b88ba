package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.MultisetDataType;

/**
 * The class provides a means to represent multiset collection
 * data type of SQL database systems.
 * 
 */
final public class MultisetType
  extends CollectionType
  implements MultisetDataType {

  /**
   * Provides a default constructor.
   */
  protected MultisetType() {
    // The constructor is protected, so outside this package instances come from
    // TypeFactory.createMultisetType.
    super();
  }
}
