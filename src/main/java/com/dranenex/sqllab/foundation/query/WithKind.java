package com.dranenex.sqllab.foundation.query;

/**
 * The kind of a WITH clause.
 */
public enum WithKind {
	RECURSIVE
}
