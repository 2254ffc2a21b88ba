package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.NumericDataType;

/**
 * The class provides a means represent decimal data type.
 * 
 */
final public class DecimalType extends DataType implements NumericDataType {

  /**
   * Provides a default constructor.
   */
  public DecimalType() {
    super();
  }

  /**
   * Stores the precision: the number of digits.
   */
  private int precision = 0;

  /**
   * Stores the scale: the number of digits after the decimal point.
   */
  private int scale = 0;

  /**
   * Sets the precision. Stored as given with no range check.
   */
  public final void setPrecision(final int precision) {
    this.precision = precision;
  }

  /**
   * Sets the precision, as setPrecision does.
   */
  public final void setValue(final int value) {
    this.precision = value;
  }

  /**
   * Sets the scale. Stored as given with no range check.
   */
  public final void setScale(final int scale) {
    this.scale = scale;
  }

  /**
   * @return the scale, 0 by default
   */
  public final int getScale() {
    return scale;
  }
}
