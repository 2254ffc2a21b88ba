/*
 * Node for a simple CASE: one operand compared with each WHEN clause, plus an optional ELSE. The
 * operand and ELSE start null until set. The WHEN list is created empty and handed out as the live
 * list, so clauses are added through getWhenClauses.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.ast.SimpleCase;
import com.dranenex.sqllab.foundation.ast.SimpleCaseWhen;
import com.dranenex.sqllab.foundation.query.ValueExpression;

import java.util.ArrayList;
import java.util.List;

/**
 * CASE operand WHEN value THEN result ... ELSE ... END.
 */
public class SimpleCaseExpression extends AbstractCondition implements SimpleCase {
	private ValueExpression operand = null;
	/**
	 * Final and returned as is by getWhenClauses; callers add clauses straight into this list.
	 */
	private final List<SimpleCaseWhen> whenClauses = new ArrayList<SimpleCaseWhen>();
	private CaseElse caseElse = null;

	@Override
	public ScalarExpression getOperand() {
		return operand;
	}

	@Override
	public void setOperand(ValueExpression operand) {
		this.operand = operand;
	}

	@Override
	public List<SimpleCaseWhen> getWhenClauses() {
		return whenClauses;
	}

	@Override
	public CaseElse getElse() {
		return caseElse;
	}

	@Override
	public void setElse(CaseElse caseElse) {
		this.caseElse = caseElse;
	}
}
