package com.dranenex.sqllab.foundation.datatype;

/**
 * A scaled numeric data type such as NUMBER(p,s).
 * 
 */
public interface PrecisionType extends ScalarDataType {

  /**
   * Sets the scale.
   * 
   * @param scale the number of digits after the decimal point
   */
  void setScale(int scale);
}
