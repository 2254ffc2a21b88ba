package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.PrecisionType;

/**
 * The class provides a means to represent scaled numerics 
 * data type for SQL database systems.
 * 
 */
final public class ScaledNumericType
  extends ScalarType
  implements PrecisionType {

  /**
   * Stores the scale of decimal value.
   */
  private int scale = 0;
  
  /**
   * Provides a default constructor.
   */
  protected ScaledNumericType() {
    super();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.PrecisionType#getScale()
   */
  public final int getScale() {
    return scale;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.PrecisionType#setScale(int)
   */
  public final void setScale(final int ascale) {
    // Stored as given, with no check on sign or against any precision. The default is 0.
    this.scale = ascale;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Appends the scale to ScalarType's bare value. For example, value 5 and scale 2 give "5
    // (scale: 2)".
    StringBuffer buffer = null;
    buffer = new StringBuffer(super.toString());
    buffer.append(" ("); //$NON-NLS-1$
    buffer.append("scale"); //$NON-NLS-1$
    buffer.append(": "); //$NON-NLS-1$
    buffer.append(this.scale);
    buffer.append(')');
    return buffer.toString();
  }
}
