package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.datatype.NamedDataType;

/**
 * The class provides a means to represent a baseline for
 * any SQL. Default value for name2 is null;
 * 
 */
abstract public class NamedObject
  extends NamedBase
  implements NamedDataType {

  /**
   * Second name. It is null until setName2 is called, and setName2 also accepts null.
   */
  private String name2 = null;

  /**
   * Provides a default constructor.
   */
  protected NamedObject() {
    super();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.NamedDataType#getName2()
   */
  public final String getName2() {
    return name2;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.NamedDataType#setName2(java.lang.String)
   */
  public final void setName2(final String name2) {
    this.name2 = name2;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.types.DataType#setTypeName(java.lang.String)
   */
  public final void setTypeName(final String typeName) {
    // The type name is the name of the object; nothing reads a separate type name.
    setName(typeName);
  }
}
