package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.query.Limit;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * LIMIT [offset,] limit; either bound is null when not written.
 */
public class OffsetLimit implements Limit {
	private final ValueExpression offset;
	private final ValueExpression limit;

	public OffsetLimit(ValueExpression offset, ValueExpression limit) {
		this.offset = offset;
		this.limit = limit;
	}
}
