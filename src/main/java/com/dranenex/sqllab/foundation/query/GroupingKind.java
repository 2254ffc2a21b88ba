package com.dranenex.sqllab.foundation.query;

/**
 * The kind of a grouping set.
 */
public enum GroupingKind {
	ROLLUP
}
