package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.ReferenceDataType;

/**
 * The class provides a means to represent reference data type for
 * SQL ORDBMS.
 * 
 */
final public class ReferenceType
  extends BaseType
  implements ReferenceDataType {
  
  /**
   * The constructor is protected, so outside this package instances come from
   * TypeFactory.createReferenceType.
   */
  protected ReferenceType() {
    super();
  }
}
