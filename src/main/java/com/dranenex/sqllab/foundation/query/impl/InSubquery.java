package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.QueryExpression;
import com.dranenex.sqllab.foundation.query.InSubqueryPredicate;

import java.util.Collections;
import java.util.List;

/**
 * value IN (subquery). The builder keeps NOT IN as a negated IN, so isNotIn is always false.
 */
public class InSubquery extends InPredicate implements InSubqueryPredicate {
	private QueryExpression subquery = null;

	@Override
	public void setSubquery(QueryExpression subquery) {
		this.subquery = subquery;
	}

	@Override
	public QueryExpression getQueryExpression() {
		return subquery;
	}

	/**
	 * The tested value as a one-element list.
	 */
	@Override
	public List<?> getExpressions() {
		return Collections.singletonList(getExpression());
	}

	@Override
	public boolean isNotIn() {
		return false;
	}
}
