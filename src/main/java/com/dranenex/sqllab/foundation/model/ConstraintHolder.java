package com.dranenex.sqllab.foundation.model;

import com.dranenex.sqllab.foundation.types.DataType;

/**
 * A named object holding at most one data-type constraint.
 */
public interface ConstraintHolder
    extends Named
{
    /**
     * Sets the constraint for an object.
     */
    void setConstraint(final DataType p_constraint);

    /**
     * Gets the constraint for an object.
     *
     * @return The type of the constraint
     */
    DataType getConstraint();
}
