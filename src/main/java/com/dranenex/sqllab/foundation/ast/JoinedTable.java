package com.dranenex.sqllab.foundation.ast;

/**
 * Two FROM items joined.
 */
public interface JoinedTable extends TableReference {
	TableReference getLeft();

	TableReference getRight();

	/**
	 * The ON condition, the condition built from USING, or null.
	 */
	Condition getJoinCondition();

	JoinType getJoinType();
}
