package com.dranenex.sqllab.foundation.expr;

/**
 * One range of a RANGE_N partitioning expression.
 */
public final class RangeItem {
}
