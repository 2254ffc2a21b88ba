/*
 * Keeps the parts every query body shares: alias, enclosing scope, ORDER BY, WITH clause and the
 * query expression that wraps it. Subclasses such as Select add their own clauses on top of these.
 * Each field starts empty or null and changes only through its setter.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.OrderByItem;
import com.dranenex.sqllab.foundation.ast.QueryExpression;
import com.dranenex.sqllab.foundation.ast.TreeNode;
import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.query.Query;
import com.dranenex.sqllab.foundation.query.Scope;
import com.dranenex.sqllab.foundation.query.WithClause;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the query bodies: alias, parent, ORDER BY, WITH clause and enclosing expression.
 */
abstract class AbstractQuery extends NamedBase implements Query {
	private String alias = null;
	private Scope parent = null;
	/**
	 * Starts as an empty list that callers may add to through getOrderBy; setOrderBy replaces the
	 * list itself and may leave it null.
	 */
	private List<OrderByItem> orderBy = new ArrayList<OrderByItem>();
	private WithClause withClause = null;
	private QueryExpression container = null;

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public TreeNode getParent() {
		// The parent is stored as a Scope and returned as a TreeNode, so it is null until
		// setParent is called.
		return parent;
	}

	@Override
	public void setParent(Scope parent) {
		this.parent = parent;
	}

	@Override
	public List<OrderByItem> getOrderBy() {
		return orderBy;
	}

	@Override
	public void setOrderBy(List<OrderByItem> orderBy) {
		this.orderBy = orderBy;
	}

	@Override
	public WithClause getWithClause() {
		return withClause;
	}

	@Override
	public void setWithClause(WithClause withClause) {
		this.withClause = withClause;
	}

	/**
	 * The query expression given to setExpression; null when none was.
	 */
	public QueryExpression getContainer() {
		return container;
	}

	@Override
	public void setExpression(QueryExpression expression) {
		this.container = expression;
	}
}
