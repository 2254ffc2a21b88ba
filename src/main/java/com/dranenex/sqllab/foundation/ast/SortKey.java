package com.dranenex.sqllab.foundation.ast;

/**
 * An ORDER BY item holding an expression.
 */
public interface SortKey extends SortSpecification {
	ScalarExpression getExpression();
}
