package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.query.impl.CaseElse;

import java.util.List;

/**
 * CASE WHEN condition THEN result ... ELSE ... END.
 */
public interface SearchedCase extends ScalarExpression {
	List<CaseWhen> getWhenClauses();

	CaseElse getElse();

	void setElse(CaseElse caseElse);
}
