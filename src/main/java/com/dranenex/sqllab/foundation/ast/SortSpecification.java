package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.query.SortOrder;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * One ORDER BY item as the builder fills it.
 */
public interface SortSpecification {
	void setExpression(ValueExpression expression);

	void setOrder(SortOrder order);

	void setDescending(boolean descending);
}
