/*
 * Named Schema identifier whose equality and hash ignore letter case, so it can serve as a key in
 * hash-based collections however the name was written.
 */
package com.dranenex.sqllab.foundation.model.impl;

import com.dranenex.sqllab.foundation.schema.Schema;
import com.dranenex.sqllab.foundation.model2.OptionScope;

public final class IdentifierImpl
    extends NamedBase
    implements Schema
{
    public IdentifierImpl()
    {
        OptionScope qualifier = OptionScope.NO;
    }

    @Override
    public final int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Lower-casing matches equalsIgnoreCase in equals, so "Users" and "USERS" both give 31 +
        // "users".hashCode(); a null name gives 31.
        result = prime * result + ((this.name == null) ? 0 : this.name.toLowerCase().hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IdentifierImpl other = (IdentifierImpl) obj;
        if (this.name == null)
        {
            if (other.name != null)
                return false;
        } else if (!this.name.equalsIgnoreCase(other.name))
            return false;
        return true;
    }
}
