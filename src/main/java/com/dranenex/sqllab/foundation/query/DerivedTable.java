/*
 * A FROM subquery whose query expression the builder sets and whose output columns are read back
 * as a list.
 */
package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.ParenthesizedQuery;
import com.dranenex.sqllab.foundation.ast.QueryExpression;

import java.util.List;

/**
 * A subquery in FROM.
 */
public interface DerivedTable extends TableExpression, ParenthesizedQuery {
	void setExpression(QueryExpression expression);

	List<ValueExpressionColumn> getColumns();
}
