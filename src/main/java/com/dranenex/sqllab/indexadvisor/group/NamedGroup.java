/*
 * Holds a name and a member list that is created on first access. Equality and hashing use only
 * the name, so two groups with the same name but different members are equal, and a HashSet keeps
 * only one of them.
 */
package com.dranenex.sqllab.indexadvisor.group;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 *
 * A named group of members.
 *
 */

public final class NamedGroup {

    private String		    name;
    private List<String>	    members;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  construction
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public NamedGroup(String group, String name) {
	this.name = name;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  accessors
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public final List<String>
    getMembers()
    {
	// Returns the stored list itself, so callers add members through it.
	if (this.members==null) {
	    this.members = new ArrayList<String>();
	}
	return this.members;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // overrides of the 'Object' methods; equality is by name only
    //////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final boolean
    equals(Object other)
    {
	if (!( other instanceof NamedGroup )) {
	    return false;
	}
	NamedGroup	namedGroup = (NamedGroup) other;
	// Objects.equals treats two null names as equal; the instanceof test has already rejected a
	// null argument.
	return Objects.equals(this.name, namedGroup.name);
    }

    @Override
    public final int
    hashCode()
    {
	return Objects.hash(this.name);
    }
}
