/*
 * A closed set of two kinds, SET with ordinal 0 and MULTISET with 1, created through a private
 * constructor so they are the only instances. VALUES holds them in ordinal order.
 */
package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.model3.NamedItem;

import java.util.Arrays;
import java.util.Collections;

public final class CollectionKind extends NamedItem {
    public static final CollectionKind SET = new CollectionKind(0, "SET", "SET"); //$NON-NLS-1$ //$NON-NLS-2$
    public static final CollectionKind MULTISET = new CollectionKind(1, "MULTISET", "MULTISET"); //$NON-NLS-1$ //$NON-NLS-2$
    private static final CollectionKind VALUES[] = {CollectionKind.SET, CollectionKind.MULTISET};

    static {
        Collections.unmodifiableList(Arrays.asList(VALUES));
    }

    private CollectionKind(final int ordinal, final String name, final String label) {
        super(ordinal, name, label);
    }
}
