package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.FunctionCall;
import com.dranenex.sqllab.foundation.ast.OrderByItem;

import java.util.List;

/**
 * An aggregate call with an ORDER BY inside its parentheses.
 */
public interface OrderedAggregate extends FunctionCall {
	List<OrderByItem> getOrderBy();
}
