package com.dranenex.sqllab.foundation.model;

/**
 * An object with a <tt>name</tt> property, represented by a string.
 * 
 */
public interface Named {
  /**
   * The identifier for the {@link Named} object.
   * 
   * @return <tt>String</tt> representation of the identifier.
   */
  String getName();

  /**
   * Sets the identifier for an {@link Named} object.
   * 
   * @param name
   *          the identifier to be set for an {@link Named}.
   */
  void setName(String name);
}
