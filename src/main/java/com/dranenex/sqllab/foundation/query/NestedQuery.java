/*
 * Wraps one query in parentheses; getQuery returns the inner query.
 */
package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.ParenthesizedQuery;

/**
 * A query in parentheses.
 */
public interface NestedQuery extends Query, ParenthesizedQuery {
	Query getQuery();
}
