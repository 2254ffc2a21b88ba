/*
 * The root of a SELECT statement: it wraps one query expression, has no parent, and reads WHERE
 * and GROUP BY from that expression's body.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.Query;
import com.dranenex.sqllab.foundation.ast.QueryBody;
import com.dranenex.sqllab.foundation.ast.QueryExpression;
import com.dranenex.sqllab.foundation.ast.QueryStatement;
import com.dranenex.sqllab.foundation.ast.TreeNode;
import com.dranenex.sqllab.foundation.query.Scope;

import java.util.List;

/**
 * A SELECT statement. WHERE and GROUP BY are those of its body when the body is a query
 * specification, else null.
 */
public class SelectStatement implements QueryStatement, Scope {
	private final QueryExpression queryExpression;

	public SelectStatement(QueryExpression queryExpression) {
		this.queryExpression = queryExpression;
	}

	@Override
	public QueryExpression getQueryExpression() {
		return queryExpression;
	}

	public Condition getWhere() {
		// Query here is the ast type, and a body of any other kind gives null; the constructor
		// argument must be non-null, or this call throws NullPointerException.
		QueryBody body = queryExpression.getBody();
		return body instanceof Query ? ((Query) body).getWhere() : null;
	}

	public List<?> getGroupByItems() {
		QueryBody body = queryExpression.getBody();
		// Same check as getWhere, returning the body's GROUP BY list itself.
		return body instanceof Query ? ((Query) body).getGroupBy() : null;
	}

	@Override
	public TreeNode getParent() {
		return null;
	}
}
