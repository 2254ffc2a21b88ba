package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.ScalarSubquery;

/**
 * A scalar subquery as the builder makes it.
 */
public interface SubqueryExpression extends ValueExpression, ScalarSubquery {
	void setQuery(Query query);
}
