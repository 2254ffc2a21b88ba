/*
 * Describes an UPDATE statement node with a SET list, a WHERE condition that can be replaced, and
 * lists of target tables and ORDER BY items.
 */
package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.query.TableExpression;

import java.util.List;

/**
 * An UPDATE statement.
 */
public interface UpdateStatement extends StatementNode {
	/**
	 * Never null.
	 */
	List<?> getSetClauses();

	Condition getWhere();

	void setWhere(Condition where);

	List<TableExpression> getTables();

	List<OrderByItem> getOrderBy();
}
