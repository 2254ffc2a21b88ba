package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.query.Scope;

import java.util.List;

/**
 * A query body with its ORDER BY and lock clause.
 */
public interface QueryExpression {
	QueryBody getBody();

	default com.dranenex.sqllab.foundation.query.Query getQuery() { return (com.dranenex.sqllab.foundation.query.Query) getBody(); }

	/**
	 * The ORDER BY of a set operation; null for a plain SELECT.
	 */
	List<?> getOrderBy();

	void setScope(Scope scope);
}
