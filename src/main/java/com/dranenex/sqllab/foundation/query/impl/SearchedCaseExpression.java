/*
 * Holds the WHEN clauses in the order they are added and an optional ELSE part.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.CaseWhen;
import com.dranenex.sqllab.foundation.ast.SearchedCase;

import java.util.ArrayList;
import java.util.List;

/**
 * CASE WHEN condition THEN result ... ELSE ... END.
 */
public class SearchedCaseExpression extends AbstractCondition implements SearchedCase {
	private final List<CaseWhen> whenClauses = new ArrayList<CaseWhen>();
	private CaseElse caseElse = null;

	@Override
	public List<CaseWhen> getWhenClauses() {
		return whenClauses;
	}

	@Override
	public CaseElse getElse() {
		// Null until setElse runs; a CaseElse may itself hold a null result.
		return caseElse;
	}

	@Override
	public void setElse(CaseElse caseElse) {
		this.caseElse = caseElse;
	}
}
