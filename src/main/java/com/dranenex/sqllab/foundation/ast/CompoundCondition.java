package com.dranenex.sqllab.foundation.ast;

/**
 * An AND or OR of two conditions.
 */
public interface CompoundCondition extends Condition {
	LogicalOperator getOperator();

	Condition getLeft();

	Condition getRight();
}
