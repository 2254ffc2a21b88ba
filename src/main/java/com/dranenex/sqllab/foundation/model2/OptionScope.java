/*
 * A closed set of four option scopes built through the private constructor, of which only NO is
 * public. NOT_LOCAL is the only constant whose label, NOT LOCAL, differs from its name, so code
 * that prints labels and code that matches names see different text.
 */
package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.model3.NamedItem;

import java.util.Arrays;
import java.util.Collections;

public final class OptionScope extends NamedItem {
    public static final OptionScope NO = new OptionScope(0, "NO", "NO"); //$NON-NLS-1$ //$NON-NLS-2$

    private static OptionScope LOCAL = new OptionScope(2, "LOCAL", "LOCAL"); //$NON-NLS-1$ //$NON-NLS-2$

    private static OptionScope NOT_LOCAL = new OptionScope(2, "NOT_LOCAL", "NOT LOCAL"); //$NON-NLS-1$ //$NON-NLS-2$

    private static OptionScope DUAL = new OptionScope(2, "DUAL", "DUAL"); //$NON-NLS-1$ //$NON-NLS-2$
    private static final OptionScope VALUES[] = {OptionScope.NO, OptionScope.DUAL, OptionScope.LOCAL, OptionScope.NOT_LOCAL};

    static {
        Collections.unmodifiableList(Arrays.asList(VALUES));
    }

    private OptionScope(final int ordinal, final String name, final String label) {
        super(ordinal, name, label);
    }
}
