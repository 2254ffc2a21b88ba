package com.dranenex.sqllab.foundation.datatype;

/**
 * A scalar data type holding one number, the precision of the type.
 * 
 */
public interface ScalarDataType extends PrimitiveDataType {

  /**
   * Sets the scalar value.
   * 
   * @param value the value
   */
  void setValue(int value);
}
