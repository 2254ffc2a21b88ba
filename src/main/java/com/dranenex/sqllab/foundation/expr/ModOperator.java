package com.dranenex.sqllab.foundation.expr;

/**
 * The comparison of a MOD predicate.
 */
public enum ModOperator {
	EQUAL
}
