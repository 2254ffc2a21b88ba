/*
 * Wraps the subquery of an EXISTS test.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.ExistsPredicate;
import com.dranenex.sqllab.foundation.ast.QueryBody;
import com.dranenex.sqllab.foundation.ast.QueryExpression;

/**
 * EXISTS (subquery).
 */
public class Exists extends AbstractCondition implements ExistsPredicate {
	private QueryExpression subquery = null;

	@Override
	public void setSubquery(QueryExpression subquery) {
		this.subquery = subquery;
	}

	/**
	 * The body of the subquery.
	 */
	@Override
	public QueryBody getQuery() {
		// Unwraps the body of the stored query expression, and gives null rather than failing when
		// no subquery has been set.
		return subquery == null ? null : subquery.getBody();
	}
}
