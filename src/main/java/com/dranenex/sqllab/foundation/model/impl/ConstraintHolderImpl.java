package com.dranenex.sqllab.foundation.model.impl;

import com.dranenex.sqllab.foundation.datatype.BaseDataType;
import com.dranenex.sqllab.foundation.datatype.CollectionDataType;
import com.dranenex.sqllab.foundation.types.DataType;
import com.dranenex.sqllab.foundation.model.ConstraintHolder;

/**
 * Holds a constraint that is either a {@link BaseDataType} or a
 * {@link CollectionDataType}.
 *
 */
public abstract class ConstraintHolderImpl
    extends NamedBase
    implements ConstraintHolder
{
    private BaseDataType	constraintA;
    private CollectionDataType constraintB;

    /**
     * Keeps at most one of the two fields set: storing one kind clears the other, null clears
     * both, and a DataType of neither kind leaves both unchanged.
     */
    @Override
    public final void setConstraint(final DataType p_constraint)
    {
        if (p_constraint == null)
        {
            this.constraintB = null;
            this.constraintA = null;
        } else if (p_constraint instanceof BaseDataType)
        {
            if (this.constraintB != null)
            {
                this.constraintB = null;
            }
            this.constraintA = (BaseDataType) p_constraint;
        }
        else if (p_constraint instanceof CollectionDataType)
        {
            if (this.constraintA != null)
            {
                this.constraintA = null;
            }
            this.constraintB = (CollectionDataType) p_constraint;
        }
    }

    @Override
    public final DataType getConstraint()
    {
        // Both fields are private and written only by setConstraint, which never leaves both set,
        // so at most one can be returned; null means no constraint.
        if (this.constraintA != null)
        {
            return this.constraintA;
        } else if(this.constraintB != null)
        {
            return this.constraintB;
        } else {
            return null;
        }
    }
}
