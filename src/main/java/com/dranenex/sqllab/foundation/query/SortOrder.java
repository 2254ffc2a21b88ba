package com.dranenex.sqllab.foundation.query;

/**
 * The direction of an ORDER BY item.
 */
public enum SortOrder {
	ASC, DESC
}
