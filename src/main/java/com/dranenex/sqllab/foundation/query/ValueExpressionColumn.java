/*
 * A column reference that is also a value expression and carries its source, table and query.
 */
package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.ColumnRef;

/**
 * A resolved column reference.
 */
public interface ValueExpressionColumn extends ValueExpression, ColumnRef {
	void setSource(ColumnSource source);

	void setTable(TableReference table);

	void setQuery(Query query);
}
