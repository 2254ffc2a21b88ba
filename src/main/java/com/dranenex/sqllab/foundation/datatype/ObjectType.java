package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.ObjectDataType;

/**
 * The class provides a means to represent object data type
 * for SQL ORDBMS.
 * 
 */
final public class ObjectType
  extends DataType
  implements ObjectDataType {

  /**
   * Provides a default constructor.
   */
  protected ObjectType() {
    super();
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Gives the same text as DataType.toString because this class adds no fields of its own.
    StringBuffer buffer = null;
    buffer = new StringBuffer(super.toString());
    return buffer.toString();
  }  
}
