/*
 * Joins two conditions with one logical operator; because each side is itself a Condition, nested
 * AND and OR form a binary tree of these nodes.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.LogicalOperator;
import com.dranenex.sqllab.foundation.query.LogicalCondition;
import com.dranenex.sqllab.foundation.sql.CompoundPredicate;

/**
 * left AND right, left OR right.
 */
public class BooleanCondition extends AbstractCondition implements LogicalCondition, CompoundPredicate {
	private LogicalOperator operator = null;
	/**
	 * For x = 1 AND y = 2, left would hold the first comparison and right the second; either side
	 * stays null until its setter runs.
	 */
	private Condition left = null;
	private Condition right = null;

	@Override
	public LogicalOperator getOperator() {
		return operator;
	}

	@Override
	public void setOperator(LogicalOperator operator) {
		this.operator = operator;
	}

	@Override
	public Condition getLeft() {
		return left;
	}

	@Override
	public void setLeft(Condition left) {
		this.left = left;
	}

	@Override
	public Condition getRight() {
		return right;
	}

	@Override
	public void setRight(Condition right) {
		this.right = right;
	}
}
