package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.QueryExpression;
import com.dranenex.sqllab.foundation.query.Query;
import com.dranenex.sqllab.foundation.query.SubqueryExpression;

/**
 * A subquery used as a value.
 */
public class Subquery extends AbstractCondition implements SubqueryExpression {
	private Query query = null;

	@Override
	public void setQuery(Query query) {
		this.query = query;
	}

	/**
	 * A query expression over the subquery, or null when none is set.
	 */
	@Override
	public QueryExpression getQueryExpression() {
		return query == null ? null : new SelectExpression(query, null, 0, null);
	}
}
