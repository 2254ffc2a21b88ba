package com.dranenex.sqllab.foundation.expr;

/**
 * The NO CASE / UNKNOWN default of a CASE_N partitioning.
 */
public enum CaseDefault {
	NO_CASE, UNKNOWN, NO_CASE_OR_UNKNOWN, NO_CASE_AND_UNKNOWN
}
