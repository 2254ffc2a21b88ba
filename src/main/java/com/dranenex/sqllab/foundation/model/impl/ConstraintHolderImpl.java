/*
 * Keeps a named object's type constraint in one of two slots, one for base types and one for
 * collection types, with at most one of them set at a time.
 */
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
    private BaseDataType	baseType;
    private CollectionDataType collectionType;

    @Override
    public final void setConstraint(final DataType p_constraint)
    {
        // null clears both slots. A BaseDataType or CollectionDataType fills its own slot and
        // empties the other. Any other DataType is ignored, and the previous constraint stays.
        if (p_constraint == null)
        {
            this.collectionType = null;
            this.baseType = null;
        } else if (p_constraint instanceof BaseDataType)
        {
            if (this.collectionType != null)
            {
                this.collectionType = null;
            }
            this.baseType = (BaseDataType) p_constraint;
        }
        else if (p_constraint instanceof CollectionDataType)
        {
            if (this.baseType != null)
            {
                this.baseType = null;
            }
            this.collectionType = (CollectionDataType) p_constraint;
        }
    }

    @Override
    public final DataType getConstraint()
    {
        // The base slot is checked first, though setConstraint never leaves both filled; with
        // neither set, the result is null.
        if (this.baseType != null)
        {
            return this.baseType;
        } else if(this.collectionType != null)
        {
            return this.collectionType;
        } else {
            return null;
        }
    }
}
