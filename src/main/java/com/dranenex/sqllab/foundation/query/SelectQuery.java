/*
 * A query specification that the builder fills in parts: FROM items, GROUP BY elements, HAVING and
 * LIMIT.
 */
package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.GroupingElement;
import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.QuerySpecification;

import java.util.List;

/**
 * A query specification as the builder makes it.
 */
public interface SelectQuery extends Query, QuerySpecification {
	List<TableExpression> getTables();

	List<GroupingElement> getGroupBy();

	void setHaving(Condition having);

	Limit getLimit();

	void setLimit(Limit limit);

	/**
	 * Returns what getTables returns, so both calls give the same list object.
	 */
	default List<?> getFromItems() { return getTables(); }
}
