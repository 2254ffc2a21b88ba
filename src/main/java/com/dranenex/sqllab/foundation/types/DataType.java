package com.dranenex.sqllab.foundation.types;

/**
 * The top of every SQL data type a column can carry: primitive, large object, reference, xml and
 * collection types. The implementations live in the datatype package.
 * 
 */
public interface DataType {

  /**
   * Sets the name of the type as it was written, e.g. "BIGINT" or "VARCHAR(10)".
   * 
   * @param typeName the type name
   */
  void setTypeName(String typeName);

  /**
   * Gives the definition of the type: the raw SQL text of the column type.
   * 
   * @return the definition, or null when none was set
   */
  String getDefinition();

  /**
   * Sets the definition of the type.
   * 
   * @param definition the raw SQL text of the column type
   */
  void setDefinition(String definition);
}
