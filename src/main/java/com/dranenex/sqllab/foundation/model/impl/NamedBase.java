/*
 * Base for named model objects, holding a mutable name that starts null; subclasses read the
 * protected field directly.
 */
package com.dranenex.sqllab.foundation.model.impl;

import com.dranenex.sqllab.foundation.model.Named;

/**
 * Implements an entity with a name.
 *
 */
public abstract class NamedBase implements Named
{
    private static String DEFAULT_NAME = null;
    protected String    name = DEFAULT_NAME;

    @Override
    public final String getName()
    {
        return name;
    }

    @Override
    public final void setName(final String p_name)
    {
        this.name = p_name;
    }

    @Override
    public String toString()
    {
        // Extends Object's class@hash form, e.g. X@1a2b(name: null) for an unnamed object.
        StringBuffer buffer = new StringBuffer(super.toString());
        buffer.append('(');
        buffer.append("name: ");
        buffer.append(this.name);
        buffer.append(')');
        return buffer.toString();
    }
}
