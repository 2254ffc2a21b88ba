/*
 * Holds the operand of an IS NULL test; no field here records NOT.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Expression;
import com.dranenex.sqllab.foundation.ast.NullPredicate;
import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.sql.IsNullPredicate;

/**
 * value IS [NOT] NULL.
 */
public class IsNull extends AbstractCondition implements NullPredicate, IsNullPredicate {
	private ScalarExpression value = null;

	@Override
	public ScalarExpression getExpression() {
		return value;
	}

	@Override
	public void setValue(Expression value) {
		// Casts the argument to ScalarExpression, so a non-scalar value throws ClassCastException
		// here.
		this.value = (ScalarExpression) value;
	}
}
