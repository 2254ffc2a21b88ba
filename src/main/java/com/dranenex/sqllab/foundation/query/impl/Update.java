/*
 * UPDATE node holding the WHERE condition and live lists of target tables and ORDER BY items that
 * callers fill in; the SET list is always reported empty.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.OrderByItem;
import com.dranenex.sqllab.foundation.ast.UpdateStatement;
import com.dranenex.sqllab.foundation.query.TableExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * UPDATE tables SET ... WHERE ...; the builder does not keep the SET list.
 */
public class Update implements UpdateStatement {
	private Condition where = null;
	private final List<TableExpression> tables = new ArrayList<TableExpression>();
	private final List<OrderByItem> orderBy = new ArrayList<OrderByItem>();

	@Override
	public List<?> getSetClauses() {
		// An immutable empty list, so adding to it throws UnsupportedOperationException.
		return Collections.emptyList();
	}

	@Override
	public Condition getWhere() {
		return where;
	}

	@Override
	public void setWhere(Condition where) {
		this.where = where;
	}

	@Override
	public List<TableExpression> getTables() {
		// Callers add the target tables to this list; the test reads the first entry as the
		// updated table.
		return tables;
	}

	@Override
	public List<OrderByItem> getOrderBy() {
		return orderBy;
	}
}
