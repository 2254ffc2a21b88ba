/*
 * Closed set of five foreign-key actions with values 0 to 4, each a NamedItem whose name and label
 * are the same text. The constructor is private, so these are the only instances. Only NO_ACTION
 * is reachable from outside the class; the other four are private fields listed with it in VALUES.
 */
package com.dranenex.sqllab.foundation.model;

import com.dranenex.sqllab.foundation.model3.NamedItem;

import java.util.Arrays;
import java.util.Collections;

/**
 * Represents an action in the constraint of a foreign key.
 *
 */
public final class ReferentialAction extends NamedItem
{
    public static final ReferentialAction NO_ACTION = new ReferentialAction(0, "NO_ACTION", "NO_ACTION");

    private static ReferentialAction RESTRICT = new ReferentialAction(1, "RESTRICT", "RESTRICT");

    private static ReferentialAction CASCADE = new ReferentialAction(2, "CASCADE", "CASCADE");

    private static ReferentialAction SET_NULL = new ReferentialAction(3, "SET_NULL", "SET_NULL");

    private static ReferentialAction SET_DEFAULT = new ReferentialAction(4, "SET_DEFAULT", "SET_DEFAULT");

    private static final ReferentialAction[] VALUES = new ReferentialAction[] { NO_ACTION, RESTRICT, CASCADE, SET_NULL, SET_DEFAULT };

    static
    {
        Collections.unmodifiableList(Arrays.asList(VALUES));
    }

    private ReferentialAction(final int l_value, final String name, final String label)
    {
        super(l_value, name, label);
    }
}
