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

  /**
   * Sets the CHARACTER SET name of this type, or null for none.
   * 
   * @param characterSet the character set name
   */
  void setCharacterSet(String characterSet);

  String getCharacterSet();
}
