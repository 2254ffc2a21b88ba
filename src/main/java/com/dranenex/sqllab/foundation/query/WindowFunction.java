/*
 * A function call that also carries the PARTITION BY expressions and ORDER BY items of its OVER
 * clause.
 */
package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.FunctionCall;
import com.dranenex.sqllab.foundation.ast.OrderByItem;

import java.util.List;

/**
 * A call with an OVER clause.
 */
public interface WindowFunction extends FunctionCall {
	List<ValueExpression> getPartitionBy();

	List<OrderByItem> getOrderBy();
}
