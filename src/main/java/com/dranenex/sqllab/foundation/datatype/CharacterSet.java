package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.datatype.CharacterSetDataType;

/**
 * The class provides a means to represent character set data type
 * for SQL database systems.
 * 
 */
final public class CharacterSet 
  extends NamedBase
  implements CharacterSetDataType {

  /**
   * Character repertoire name.
   */
  private static String defaultRepertoire = null;
  /**
   * Each instance copies the static default, which is null. The repertoire stays null because this
   * class has no setter for it.
   */
  private String repertoire = defaultRepertoire;
  
  /**
   * Default collation name.
   */
  private static String defaultCollation = null;
  /**
   * Starts as null like the repertoire. Only toString reads it.
   */
  private String collation = defaultCollation;
  
  /**
   * Character encoding name.
   */
  private static String defaultEncoding = null;
  private String encoding = defaultEncoding;
  
  /**
   * Provides a default constructor for character set
   */
  public CharacterSet() {
    super();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.CharacterSetDataType#setEncoding(java.lang.String)
   */
  public final void setEncoding(final String encoding) {
    this.encoding = encoding;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Null fields print as the text null. With only the encoding set to X, the text ends in "
    // (repertoire: null, defaultCollation: null, encoding: X)".
    StringBuffer buffer = null;
    buffer = new StringBuffer(super.toString());
    buffer.append(" ("); //$NON-NLS-1$
    buffer.append("repertoire"); //$NON-NLS-1$
    buffer.append(": "); //$NON-NLS-1$
    buffer.append(repertoire);
    buffer.append(", "); //$NON-NLS-1$
    buffer.append("defaultCollation"); //$NON-NLS-1$
    buffer.append(": "); //$NON-NLS-1$
    buffer.append(collation);
    buffer.append(", "); //$NON-NLS-1$    
    buffer.append("encoding"); //$NON-NLS-1$
    buffer.append(": "); //$NON-NLS-1$
    buffer.append(encoding);
    buffer.append(')');
    return buffer.toString();
  }
}
