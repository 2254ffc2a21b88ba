package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.OrderByItem;
import com.dranenex.sqllab.foundation.ast.QueryBody;
import com.dranenex.sqllab.foundation.ast.QueryExpression;

import java.util.List;

/**
 * A query body as the builder makes it; also a FROM item.
 */
public interface Query extends TableExpression, Scope, QueryBody {
	void setParent(Scope parent);

	/**
	 * The enclosing query expression; read back by getContainer().
	 */
	void setExpression(QueryExpression expression);

	List<OrderByItem> getOrderBy();

	void setOrderBy(List<OrderByItem> orderBy);

	void setWithClause(WithClause withClause);
}
