package com.dranenex.sqllab.foundation.expr;

/**
 * The comparison of a CASE_N branch.
 */
public enum Operator {
	EQ, NE, LT, LE, GT, GE
}
