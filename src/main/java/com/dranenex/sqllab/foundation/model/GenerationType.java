/*
 * Fixed set of two generation kinds, DEFAULT and ALWAYS, built as NamedItem instances with values
 * 0 and 1. The private constructor stops other instances from being made, and SequenceOptionsImpl
 * falls back to DEFAULT.
 */
package com.dranenex.sqllab.foundation.model;

import com.dranenex.sqllab.foundation.model3.NamedItem;

import java.util.Arrays;
import java.util.Collections;

public final class GenerationType
    extends NamedItem
{
    public static final GenerationType	DEFAULT = new GenerationType(0, "DEFAULT_GENERATED", "DEFAULT_GENERATED");
    public static final GenerationType	ALWAYS = new GenerationType(1, "ALWAYS_GENERATED", "ALWAYS_GENERATED");

    private static final GenerationType[]	VALUES = new GenerationType[] { DEFAULT, ALWAYS };

    static
    {
        Collections.unmodifiableList(Arrays.asList(VALUES));
    }

    private GenerationType(final int l_value, final String name, final String label)
    {
        super(l_value, name, label);
    }
}
