/*
 * A closed set of three generation kinds with ordinals 0 to 2, each built through the private
 * constructor with the same name and label. Only SYSTEM_GENERATED is public; USER_GENERATED and
 * DERIVED_SELF_REF can be reached only inside this class, where VALUES lists all three in ordinal
 * order.
 */
package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.model3.NamedItem;

import java.util.Arrays;
import java.util.Collections;

public final class GenerationKind extends NamedItem {
    public static final GenerationKind SYSTEM_GENERATED = new GenerationKind(0, "SYSTEM_GENERATED", "SYSTEM_GENERATED"); //$NON-NLS-1$ //$NON-NLS-2$

    private static GenerationKind USER_GENERATED = new GenerationKind(1, "USER_GENERATED", "USER_GENERATED"); //$NON-NLS-1$ //$NON-NLS-2$

    private static GenerationKind DERIVED_SELF_REF = new GenerationKind(2, "DERIVED_SELF_REF", "DERIVED_SELF_REF"); //$NON-NLS-1$ //$NON-NLS-2$
    private static final GenerationKind VALUES[] = {
        GenerationKind.SYSTEM_GENERATED, GenerationKind.USER_GENERATED, GenerationKind.DERIVED_SELF_REF
    };

    static {
        Collections.unmodifiableList(Arrays.asList(VALUES));
    }

    private GenerationKind(final int ordinal, final String name, final String label) {
        super(ordinal, name, label);
    }
}
