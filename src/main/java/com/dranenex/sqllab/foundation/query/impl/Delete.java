/*
 * Holds a DELETE statement: its target tables, its FROM items, an optional WHERE and an ORDER BY.
 * The lists are created empty and filled by callers through their getters, and the statement is a
 * root node with no parent.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.DeleteStatement;
import com.dranenex.sqllab.foundation.ast.OrderByItem;
import com.dranenex.sqllab.foundation.ast.TreeNode;
import com.dranenex.sqllab.foundation.query.TableExpression;
import com.dranenex.sqllab.foundation.query.TableReference;

import java.util.ArrayList;
import java.util.List;

/**
 * DELETE FROM tables WHERE ...
 */
public class Delete implements DeleteStatement {
	private Condition where = null;
	private final List<TableReference> targetTables = new ArrayList<TableReference>();
	/**
	 * Unlike targetTables, this holds any TableExpression, so joins can appear here.
	 */
	private final List<TableExpression> tables = new ArrayList<TableExpression>();
	private final List<OrderByItem> orderBy = new ArrayList<OrderByItem>();

	@Override
	public Condition getWhere() {
		return where;
	}

	@Override
	public void setWhere(Condition where) {
		this.where = where;
	}

	@Override
	public List<?> getGroupByItems() {
		// Always null, as a DELETE has no GROUP BY.
		return null;
	}

	@Override
	public List<TableReference> getTargetTables() {
		return targetTables;
	}

	@Override
	public List<TableExpression> getTables() {
		return tables;
	}

	@Override
	public List<OrderByItem> getOrderBy() {
		return orderBy;
	}

	@Override
	public TreeNode getParent() {
		return null;
	}
}
