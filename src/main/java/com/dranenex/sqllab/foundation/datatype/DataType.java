package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.PrimitiveDataType;
import com.dranenex.sqllab.foundation.datatype.PrimitiveTypeEnum;

/**
 * The class represents the abstraction for all SQL data types like char,
 * varchar, decimal, integer, octets, etc.
 * 
 */
abstract public class DataType
  extends BaseType
  implements PrimitiveDataType {
  
  /**
   * The default primitive type of datatype.
   */
  private static PrimitiveTypeEnum defaultPrimitiveType = 
    PrimitiveTypeEnum.DEFAULT;
  
  /**
   * The primitive type of datatype.
   */
  protected PrimitiveTypeEnum primitiveType = defaultPrimitiveType;
    
  /**
   * Provides a default constructor for {@link DataType}.
   */
  protected DataType() {
    super();
  }
  
  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.PrimitiveDataType#getPrimitiveType()
   */
  public final PrimitiveTypeEnum getPrimitiveType() {
    return primitiveType;
  }
  
  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.PrimitiveDataType#setPrimitiveType(com.dranenex.sqllab.foundation.datatype.PrimitiveTypeEnum)
   */
  public final void setPrimitiveType(final PrimitiveTypeEnum primitiveType) {
    // A null argument falls back to the shared default. Subclasses read the protected field
    // directly, so writes should go through this setter to keep that fallback.
    this.primitiveType = 
      primitiveType == null?defaultPrimitiveType:primitiveType;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Appends the primitive type to the NamedBase text. TimeType, LengthType and other subclasses
    // extend this string further.
    StringBuffer buffer = null;
    buffer = new StringBuffer(super.toString());
    buffer.append(" ("); //$NON-NLS-1$
    buffer.append("primitiveType"); //$NON-NLS-1$
    buffer.append(": "); //$NON-NLS-1$
    buffer.append(primitiveType);
    buffer.append(')');
    return buffer.toString();
  }  
}
