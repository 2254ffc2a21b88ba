/*
 * The builder sets the value, the comparison operator and the subquery with separate setters, and
 * the value is compared with the subquery's rows.
 */
package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.AnyPredicate;
import com.dranenex.sqllab.foundation.ast.ComparisonOperator;
import com.dranenex.sqllab.foundation.ast.QueryExpression;

/**
 * value operator ANY or ALL (subquery).
 */
public interface QuantifiedComparison extends AnyPredicate {
	void setValue(ValueExpression value);

	void setSubquery(QueryExpression subquery);

	void setOperator(ComparisonOperator operator);
}
