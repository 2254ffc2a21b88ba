package com.dranenex.sqllab.foundation.ast;

import java.util.List;

/**
 * A query specification: SELECT ... FROM ... WHERE ... GROUP BY ... HAVING.
 */
public interface Query extends QueryBody {
	Condition getWhere();

	Condition getHaving();

	List<?> getGroupBy();

	List<SelectItem> getSelectItems();

	List<?> getFromItems();

	QueryExpression getContainer();
}
