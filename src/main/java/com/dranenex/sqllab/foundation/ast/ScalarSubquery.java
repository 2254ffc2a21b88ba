package com.dranenex.sqllab.foundation.ast;

/**
 * A subquery used as a value.
 */
public interface ScalarSubquery extends ScalarExpression {
	QueryExpression getQueryExpression();
}
