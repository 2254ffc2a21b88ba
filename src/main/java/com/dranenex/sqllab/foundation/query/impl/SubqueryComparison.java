/*
 * Node comparing one value with the rows of a subquery: the setters store the left-hand value, the
 * subquery and the comparison operator, each null until set.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.ComparisonOperator;
import com.dranenex.sqllab.foundation.ast.QueryExpression;
import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.query.QuantifiedComparison;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * value operator ANY or ALL (subquery); the builder does not record which.
 */
public class SubqueryComparison extends AbstractCondition implements QuantifiedComparison {
	private ValueExpression value = null;
	private QueryExpression subquery = null;
	private ComparisonOperator operator = null;

	@Override
	public void setValue(ValueExpression value) {
		this.value = value;
	}

	@Override
	public void setSubquery(QueryExpression subquery) {
		this.subquery = subquery;
	}

	@Override
	public void setOperator(ComparisonOperator operator) {
		this.operator = operator;
	}

	@Override
	public ScalarExpression getExpression() {
		// The left-hand value is what getExpression returns; the subquery side is read through
		// getQueryExpression.
		return value;
	}

	@Override
	public QueryExpression getQueryExpression() {
		return subquery;
	}
}
