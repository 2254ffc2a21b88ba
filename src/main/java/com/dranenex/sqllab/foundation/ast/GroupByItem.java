package com.dranenex.sqllab.foundation.ast;

/**
 * A GROUP BY item.
 */
public interface GroupByItem {
	Expression getExpression();
}
