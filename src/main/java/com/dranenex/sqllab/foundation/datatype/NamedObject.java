package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.datatype.NamedDataType;

/**
 * The class provides a means to represent a baseline for
 * any SQL. Default value for definition is null;
 * 
 */
abstract public class NamedObject
  extends NamedBase
  implements NamedDataType {

  /**
   * The definition. It is null until setDefinition is called, and setDefinition also accepts null.
   */
  private String definition = null;

  /**
   * Provides a default constructor.
   */
  protected NamedObject() {
    super();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.NamedDataType#getDefinition()
   */
  public final String getDefinition() {
    return definition;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.NamedDataType#setDefinition(java.lang.String)
   */
  public final void setDefinition(final String definition) {
    this.definition = definition;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.types.DataType#setTypeName(java.lang.String)
   */
  public final void setTypeName(final String typeName) {
    // The type name is the name of the object; nothing reads a separate type name.
    setName(typeName);
  }
}
