/*
 * Holds the three operands of a BETWEEN test, each null until its setter runs; no field here
 * records NOT.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.BetweenPredicate;
import com.dranenex.sqllab.foundation.ast.Expression;
import com.dranenex.sqllab.foundation.ast.ScalarExpression;

/**
 * value [NOT] BETWEEN lower AND upper.
 */
public class Between extends AbstractCondition implements BetweenPredicate {
	private ScalarExpression value = null;
	private ScalarExpression lower = null;
	private ScalarExpression upper = null;

	@Override
	public ScalarExpression getExpression() {
		return value;
	}

	@Override
	public ScalarExpression getLowerBound() {
		return lower;
	}

	@Override
	public ScalarExpression getUpperBound() {
		return upper;
	}

	@Override
	public void setValue(Expression value) {
		// The setters take any Expression but store a ScalarExpression, so a non-scalar argument
		// throws ClassCastException when it is set, not when it is read.
		this.value = (ScalarExpression) value;
	}

	@Override
	public void setLower(Expression lower) {
		this.lower = (ScalarExpression) lower;
	}

	@Override
	public void setUpper(Expression upper) {
		this.upper = (ScalarExpression) upper;
	}
}
