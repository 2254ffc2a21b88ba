/*
 * Wraps a query body with its ORDER BY, a kind code, a lock option and a scope; only the scope can
 * change after construction.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.OrderByItem;
import com.dranenex.sqllab.foundation.ast.QueryBody;
import com.dranenex.sqllab.foundation.ast.QueryExpression;
import com.dranenex.sqllab.foundation.query.LockOption;
import com.dranenex.sqllab.foundation.query.Query;
import com.dranenex.sqllab.foundation.query.Scope;

import java.util.List;

/**
 * A query body with its ORDER BY (null for a plain SELECT) and lock clause.
 */
public class SelectExpression implements QueryExpression {
	private final Query query;
	private final List<OrderByItem> orderBy;
	/**
	 * Always 0 from the builder, meaning unknown.
	 */
	private final int kind;
	private final LockOption lock;
	private Scope scope;

	public SelectExpression(Query query, List<OrderByItem> orderBy, int kind, LockOption lock, Scope scope) {
		this.query = query;
		this.orderBy = orderBy;
		this.kind = kind;
		this.lock = lock;
		this.scope = scope;
	}

	/**
	 * Same as the five-argument form, with the scope left null until setScope is called.
	 */
	public SelectExpression(Query query, List<OrderByItem> orderBy, int kind, LockOption lock) {
		this(query, orderBy, kind, lock, null);
	}

	@Override
	public QueryBody getBody() {
		// Returns the Query itself, since a Query is also a QueryBody.
		return query;
	}

	@Override
	public List<?> getOrderBy() {
		return orderBy;
	}

	@Override
	public void setScope(Scope scope) {
		this.scope = scope;
	}
}
