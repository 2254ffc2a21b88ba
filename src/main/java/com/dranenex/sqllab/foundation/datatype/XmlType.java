package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.XmlBinaryDataType;

/**
 * The class provides a means to represent xml binary data type
 * for SQL database systems.
 * 
 */
final public class XmlType
  extends DataType
  implements XmlBinaryDataType {

  /**
   * Provides a default constructor.
   */
  protected XmlType() {
    // The constructor is protected, so outside this package instances come from
    // TypeFactory.createXmlType.
    super();
  }
}
