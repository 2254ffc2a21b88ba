package com.dranenex.sqllab.foundation.ast;

/**
 * value operator ANY (subquery).
 */
public interface AnyPredicate extends Predicate {
	QueryExpression getQueryExpression();

	ScalarExpression getExpression();
}
