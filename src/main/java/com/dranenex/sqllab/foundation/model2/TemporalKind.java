/*
 * A closed set of two temporal kinds, VALIDTIME with ordinal 0 and TRANSACTIONTIME with 1, each
 * with the same name and label. The private constructor means these are the only instances, and
 * VALUES holds them in ordinal order.
 */
package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.model3.NamedItem;

import java.util.Arrays;
import java.util.Collections;

public final class TemporalKind extends NamedItem {
    public static final TemporalKind VALIDTIME = new TemporalKind(0, "VALIDTIME", "VALIDTIME"); //$NON-NLS-1$ //$NON-NLS-2$
    public static final TemporalKind TRANSACTIONTIME = new TemporalKind(1, "TRANSACTIONTIME", "TRANSACTIONTIME"); //$NON-NLS-1$ //$NON-NLS-2$
    private static final TemporalKind VALUES[] = {TemporalKind.VALIDTIME, TemporalKind.TRANSACTIONTIME};

    static {
        Collections.unmodifiableList(Arrays.asList(VALUES));
    }

    private TemporalKind(final int ordinal, final String name, final String label) {
        super(ordinal, name, label);
    }
}
