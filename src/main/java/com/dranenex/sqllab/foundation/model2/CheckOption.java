/*
 * A closed set of three check options, CASCADED, LOCAL and NONE, each built with an ordinal, a
 * name and a label. The private constructor means no other instances can exist. Only CASCADED is
 * public, and VALUES lists all three in ordinal order.
 */
package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.model3.NamedItem;

import java.util.Arrays;
import java.util.Collections;

public final class CheckOption extends NamedItem {
    public static final CheckOption CASCADED = new CheckOption(0, "CASCADED", "CASCADED"); //$NON-NLS-1$ //$NON-NLS-2$

    private static CheckOption LOCAL = new CheckOption(1, "LOCAL", "LOCAL"); //$NON-NLS-1$ //$NON-NLS-2$

    private static CheckOption NONE = new CheckOption(2, "NONE", "NONE"); //$NON-NLS-1$ //$NON-NLS-2$

    private static final CheckOption VALUES[] = {CheckOption.CASCADED, CheckOption.LOCAL, CheckOption.NONE};

    static {
        Collections.unmodifiableList(Arrays.asList(VALUES));
    }

    private CheckOption(final int ordinal, final String name, final String label) {
        super(ordinal, name, label);
    }
}
