package com.dranenex.sqllab.foundation.datatype;

import com.dranenex.sqllab.foundation.datatype.IntervalDataType;
import com.dranenex.sqllab.foundation.datatype.IntervalUnit;

/**
 * The class provides a means to represent an interval data 
 * type for SQL database systems.
 * 
 */
final public class IntervalType
  extends DataType
  implements IntervalDataType {

  /**
   * State storage for leading field qualifier.
   */
  private static IntervalUnit defaultLeadingQualifier = IntervalUnit.DEFAULT;
  /**
   * Starts from the shared default unit. The setter also falls back to that unit on null, so the
   * field holds null only if IntervalUnit.DEFAULT does.
   */
  private IntervalUnit leadingQualifier = defaultLeadingQualifier;
  
  /**
   * State storage for trailing field qualifier.
   */
  private static IntervalUnit defaultTrailingQualifier = IntervalUnit.DEFAULT;
  /**
   * Follows the same default and null fallback rule as the leading qualifier.
   */
  private IntervalUnit trailingQualifier = defaultTrailingQualifier;

  /**
   * Storage for precision of the leading field qualifier.
   */
  private int leadingFieldPrecision = 0;
    
  /**
   * Storage for precision of the trailing field qualifier.
   */
  private int trailingFieldPrecision = 0;

  /**
   * Storage for fractional seconds precision.
   */
  private int fractionalSecondsPrecision = 0;
  
  /**
   * Provides a default constructor for an interval type.
   */
  public IntervalType() {
    super();
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.IntervalDataType#setLeadingQualifier(com.dranenex.sqllab.foundation.datatype.IntervalUnit)
   */
  public final void setStartUnit(
    final IntervalUnit leadingQualifier) {
    // A null argument resets the leading qualifier to the default unit instead of storing null.
    this.leadingQualifier = 
      leadingQualifier == null?defaultLeadingQualifier:leadingQualifier;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.IntervalDataType#setTrailingQualifier(com.dranenex.sqllab.foundation.datatype.IntervalUnit)
   */
  public final void setEndUnit(
    final IntervalUnit trailingQualifier) {
    // A null argument resets the trailing qualifier to the default unit instead of storing null.
    this.trailingQualifier = 
      trailingQualifier == null?defaultTrailingQualifier:trailingQualifier;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.IntervalDataType#getFractionalSecondsPrecision()
   */
  public final int getFractionDigits() {
    return fractionalSecondsPrecision;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.IntervalDataType#setFractionalSecondsPrecision(int)
   */
  public final void setFractionalSecondsPrecision(
    final int afractionalSecondsPrecision) {
    this.fractionalSecondsPrecision = afractionalSecondsPrecision;
  }
  
  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.IntervalDataType#getLeadingQualifier()
   */
  public final IntervalUnit getStartField() {
    return leadingQualifier;
  }

  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.IntervalDataType#getTrailingQualifier()
   */
  public final IntervalUnit getEndField() {
    return trailingQualifier;
  }
  
  /* (non-Javadoc)
   * @see com.dranenex.sqllab.foundation.datatype.IntervalDataType#setLeadingFieldPrecision(int)
   */
  public final void setLeadingPrecision(final int fieldPrecision) {
    // Stored as given with no range check.
    this.leadingFieldPrecision = fieldPrecision;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public final String toString() {
    // Lists both qualifiers and all three precisions after the DataType text. A new instance
    // prints 0 for each precision.
    StringBuffer buffer = null;
    buffer = new StringBuffer(super.toString());
    buffer.append(" ("); //$NON-NLS-1$
    buffer.append("leadingQualifier"); //$NON-NLS-1$
    buffer.append(": "); //$NON-NLS-1$
    buffer.append(this.leadingQualifier);
    buffer.append(", "); //$NON-NLS-1$
    buffer.append("trailingQualifier"); //$NON-NLS-1$
    buffer.append(": "); //$NON-NLS-1$
    buffer.append(this.trailingQualifier);
    buffer.append(", "); //$NON-NLS-1$
    buffer.append("leadingFieldPrecision"); //$NON-NLS-1$
    buffer.append(": "); //$NON-NLS-1$
    buffer.append(this.leadingFieldPrecision);
    buffer.append(", "); //$NON-NLS-1$
    buffer.append("trailingFieldPrecision"); //$NON-NLS-1$
    buffer.append(": "); //$NON-NLS-1$
    buffer.append(this.trailingFieldPrecision);
    buffer.append(", "); //$NON-NLS-1$
    buffer.append("fractionalSecondsPrecision"); //$NON-NLS-1$
    buffer.append(": "); //$NON-NLS-1$
    buffer.append(this.fractionalSecondsPrecision);
    buffer.append(')');
    return buffer.toString();
  }  
}
