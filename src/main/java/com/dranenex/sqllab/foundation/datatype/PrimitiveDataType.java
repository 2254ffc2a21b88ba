package com.dranenex.sqllab.foundation.datatype;

/**
 * A data type with a primitive type.
 * 
 */
public interface PrimitiveDataType extends BaseDataType {

  /**
   * @return the primitive type
   */
  PrimitiveTypeEnum getPrimitiveType();

  /**
   * Sets the primitive type; null stands for the default.
   * 
   * @param primitiveType the primitive type
   */
  void setPrimitiveType(PrimitiveTypeEnum primitiveType);
}
