package com.dranenex.sqllab.foundation.query;

/**
 * ALL or DISTINCT of a set operation.
 */
public enum SetQuantifier {
	ALL, DISTINCT
}
