package com.dranenex.sqllab.foundation.expr;

import com.dranenex.sqllab.foundation.model.impl.NamedBase;

/**
 * A column named in a partitioning expression.
 */
public final class ColumnRef extends NamedBase {
}
