package com.dranenex.sqllab.foundation.ast;

/**
 * A query body in parentheses.
 */
public interface ParenthesizedQuery extends QueryBody {
	QueryBody getInner();
}
