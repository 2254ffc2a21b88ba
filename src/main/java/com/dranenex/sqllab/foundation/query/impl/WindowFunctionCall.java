package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.query.ValueExpression;
import com.dranenex.sqllab.foundation.query.WindowFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * A call with an OVER clause; the window's ORDER BY is the aggregate's.
 */
public class WindowFunctionCall extends AggregateFunction implements WindowFunction {
	private final List<ValueExpression> partitionBy = new ArrayList<ValueExpression>();

	@Override
	public List<ValueExpression> getPartitionBy() {
		return partitionBy;
	}
}
