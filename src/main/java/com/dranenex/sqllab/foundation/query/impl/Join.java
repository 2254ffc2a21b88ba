/*
 * Holds two FROM items joined by a join type and condition, all fixed at construction. Since a
 * Join is itself a TableExpression, A JOIN B JOIN C can be held as a Join whose left side is the
 * Join of A and B.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.JoinType;
import com.dranenex.sqllab.foundation.query.JoinedTables;
import com.dranenex.sqllab.foundation.query.TableExpression;

/**
 * left JOIN right ON condition.
 */
public class Join extends AbstractTable implements JoinedTables {
	private final TableExpression left;
	private final TableExpression right;
	private final JoinType joinType;
	private final Condition joinCondition;

	public Join(TableExpression left, TableExpression right, JoinType joinType, Condition joinCondition) {
		this.left = left;
		this.right = right;
		this.joinType = joinType;
		this.joinCondition = joinCondition;
	}

	@Override
	public TableExpression getLeft() {
		return left;
	}

	@Override
	public TableExpression getRight() {
		return right;
	}

	@Override
	public JoinType getJoinType() {
		return joinType;
	}

	@Override
	public Condition getJoinCondition() {
		return joinCondition;
	}
}
