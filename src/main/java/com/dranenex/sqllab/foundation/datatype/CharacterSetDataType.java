package com.dranenex.sqllab.foundation.datatype;

/**
 * A character set.
 * 
 */
public interface CharacterSetDataType {

  /**
   * Sets the character encoding name.
   * 
   * @param encoding the encoding name
   */
  void setEncoding(String encoding);
}
