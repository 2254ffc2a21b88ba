package com.dranenex.sqllab.foundation.ast;

/**
 * An AND or OR of two conditions whose parts can be replaced.
 */
public interface BinaryCondition extends CompoundCondition {
	void setOperator(LogicalOperator operator);

	void setLeft(Condition left);

	void setRight(Condition right);
}
