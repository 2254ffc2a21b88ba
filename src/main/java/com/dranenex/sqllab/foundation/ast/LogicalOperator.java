package com.dranenex.sqllab.foundation.ast;

/**
 * The operator of a compound condition.
 */
public enum LogicalOperator {
	AND, OR
}
