package com.dranenex.sqllab.foundation.datatype;

/**
 * A character data type.
 * 
 */
public interface CharType extends PrimitiveDataType {

  /**
   * Sets the length in characters.
   * 
   * @param length the length
   */
  void setLength(int length);
}
