/*
 * Describes a CASE that compares one operand with each WHEN value, where both the operand and the
 * ELSE branch can be replaced.
 */
package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.query.ValueExpression;
import com.dranenex.sqllab.foundation.query.impl.CaseElse;

import java.util.List;

/**
 * CASE operand WHEN value THEN result ... ELSE ... END.
 */
public interface SimpleCase extends ScalarExpression {
	ScalarExpression getOperand();

	List<SimpleCaseWhen> getWhenClauses();

	CaseElse getElse();

	/**
	 * Takes a ValueExpression, while getOperand returns a ScalarExpression.
	 */
	void setOperand(ValueExpression operand);

	void setElse(CaseElse caseElse);
}
