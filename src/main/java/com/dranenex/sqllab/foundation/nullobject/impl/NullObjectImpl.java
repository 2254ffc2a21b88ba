package com.dranenex.sqllab.foundation.nullobject.impl;

import com.dranenex.sqllab.foundation.nullobject.NullObject;

/**
 * Implements a {@link NullObject}.
 *
 */
public final class NullObjectImpl
    implements NullObject
{
}
