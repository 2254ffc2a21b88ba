/*
 * Derived table in FROM: it stores the subquery's QueryExpression and a live column list, and
 * exposes the subquery body through getInner. It reports no WITH clause and no ORDER BY of its
 * own.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.QueryBody;
import com.dranenex.sqllab.foundation.ast.QueryExpression;
import com.dranenex.sqllab.foundation.query.DerivedTable;
import com.dranenex.sqllab.foundation.query.ValueExpressionColumn;
import com.dranenex.sqllab.foundation.query.WithClause;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * (SELECT ...) in FROM, with its optional column list.
 */
public class SubqueryTable extends AbstractTable implements DerivedTable {
	private QueryExpression expression = null;
	private final List<ValueExpressionColumn> columns = new ArrayList<ValueExpressionColumn>();

	@Override
	public void setExpression(QueryExpression expression) {
		this.expression = expression;
	}

	@Override
	public List<ValueExpressionColumn> getColumns() {
		return columns;
	}

	/**
	 * The body of the subquery.
	 */
	@Override
	public QueryBody getInner() {
		// Gives null while no expression is set, instead of failing on the missing expression.
		return expression == null ? null : expression.getBody();
	}

	@Override
	public WithClause getWithClause() {
		return null;
	}

	@Override
	public List<?> getOrderBy() {
		// Always empty and immutable; adding to it throws UnsupportedOperationException.
		return Collections.emptyList();
	}
}
