package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.InPredicate;
import com.dranenex.sqllab.foundation.ast.QueryExpression;

/**
 * value IN (subquery) as the builder makes it.
 */
public interface InSubqueryPredicate extends InPredicate {
	void setSubquery(QueryExpression subquery);

	void setValue(ValueExpression value);
}
