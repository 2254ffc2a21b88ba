package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.CharType;
import com.dranenex.sqllab.foundation.datatype.DataSource;

/**
 * The class provides a means to represent character data type
 * for SQL database.
 * 
 */
final public class CharacterType
  extends DataType
  implements CharType {

  /**
   * Stores the length of character data type. The field represents a number
   * of characters and it's used to fixing data type length, and to show 
   * maximal possible value for the length and varying length attribute.
   */
  private int length = 1;

  /**
   * The CHARACTER SET name of this type; null when none was given.
   */
  private String characterSet;

  /**
   * Provides a default constructor for character data type.
   */
  public CharacterType() {
    super();
  }

  /** 
   * Storage for {@link CharacterType} character set configurations.
   */
  private static String defaultName = null;
  
  /**
   * Storage for {@link CharacterType} character set configurations.
   */
  private static DataSource defaultSource = DataSource.DEFAULT;  

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.CharType#setLength(int)
   */
  public final void setLength(final int length) {
    // Any int is accepted. The default length is 1.
    this.length = length;
  }

  public final void setCharacterSet(final String characterSet) {
    this.characterSet = characterSet;
  }

  public final String getCharacterSet() {
    return this.characterSet;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Starts from an empty buffer instead of DataType.toString, so the name is left out. It prints
    // the primitive type, then the length in parentheses with a trailing space, e.g.
    // "<primitiveType>(10) ".
    StringBuffer buffer = null;
    buffer = new StringBuffer();
    buffer.append(this.primitiveType);
    buffer.append("("); //$NON-NLS-1$
    buffer.append(this.length);
    buffer.append(") "); //$NON-NLS-1$
    return buffer.toString();
  }
}
