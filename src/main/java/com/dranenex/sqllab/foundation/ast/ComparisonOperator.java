package com.dranenex.sqllab.foundation.ast;

/**
 * The operator of a comparison.
 */
public enum ComparisonOperator {
	EQUAL, NOT_EQUAL, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL;
}
