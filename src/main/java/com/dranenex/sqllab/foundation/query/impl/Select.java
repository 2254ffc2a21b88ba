/*
 * A SELECT query body; alias, parent, ORDER BY and WITH come from AbstractQuery, and this class
 * adds the FROM items, select items, GROUP BY, WHERE, HAVING and LIMIT.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.GroupingElement;
import com.dranenex.sqllab.foundation.ast.SelectItem;
import com.dranenex.sqllab.foundation.query.Limit;
import com.dranenex.sqllab.foundation.query.SelectQuery;
import com.dranenex.sqllab.foundation.query.TableExpression;

import java.util.ArrayList;
import java.util.List;

/**
 * SELECT items FROM tables WHERE ... GROUP BY ... HAVING ... ORDER BY ... LIMIT ...
 */
public class Select extends AbstractQuery implements SelectQuery {
	/**
	 * These three lists are final and start empty; callers fill them through their getters.
	 */
	private final List<TableExpression> tables = new ArrayList<TableExpression>();
	private final List<SelectItem> selectItems = new ArrayList<SelectItem>();
	private final List<GroupingElement> groupBy = new ArrayList<GroupingElement>();
	/**
	 * WHERE, HAVING and LIMIT stay null when the clause is absent or not yet set; the limit may be
	 * an OffsetLimit holding both bounds.
	 */
	private Condition where = null;
	private Condition having = null;
	private Limit limit = null;

	@Override
	public List<TableExpression> getTables() {
		return tables;
	}

	@Override
	public List<SelectItem> getSelectItems() {
		return selectItems;
	}

	@Override
	public List<GroupingElement> getGroupBy() {
		return groupBy;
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
	public Condition getHaving() {
		return having;
	}

	@Override
	public void setHaving(Condition having) {
		this.having = having;
	}

	@Override
	public Limit getLimit() {
		return limit;
	}

	@Override
	public void setLimit(Limit limit) {
		this.limit = limit;
	}
}
