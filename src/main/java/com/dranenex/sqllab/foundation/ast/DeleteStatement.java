package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.query.Scope;
import com.dranenex.sqllab.foundation.query.TableExpression;
import com.dranenex.sqllab.foundation.query.TableReference;

import java.util.List;

/**
 * A DELETE statement. It is the scope of the columns in its WHERE clause.
 */
public interface DeleteStatement extends StatementNode, Scope {
	Condition getWhere();

	void setWhere(Condition where);

	/**
	 * A DELETE has no GROUP BY, so this is null.
	 */
	List<?> getGroupByItems();

	List<TableReference> getTargetTables();

	List<TableExpression> getTables();

	List<OrderByItem> getOrderBy();
}
