package com.dranenex.sqllab.foundation.nullobject;

import com.dranenex.sqllab.foundation.nullobject.impl.NullObjectImpl;

/**
 * This interface represents a typed replacement of NULL.
 *
 */
public interface NullObject
{
    /**
     * The default implementation of the NullObject.
     */
    NullObject DEFAULT = new NullObjectImpl();
}
