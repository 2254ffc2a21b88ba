package com.dranenex.sqllab.foundation.datatype;

/**
 * The class provides a means to represent date data type
 * for SQL database systems.
 * 
 */
final public class DateTypeImpl
  extends DataType
  implements DateType {

  /**
   * Provides a default constructor.
   */
  protected DateTypeImpl() {
    // The constructor is protected, so outside this package instances come from
    // TypeFactory.createDateType.
    super();
  }
}
