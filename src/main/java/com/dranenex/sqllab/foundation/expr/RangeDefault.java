package com.dranenex.sqllab.foundation.expr;

/**
 * The NO RANGE / UNKNOWN default of a RANGE_N partitioning.
 */
public enum RangeDefault {
	NO_RANGE, UNKNOWN, NO_RANGE_OR_UNKNOWN, NO_RANGE_AND_UNKNOWN
}
