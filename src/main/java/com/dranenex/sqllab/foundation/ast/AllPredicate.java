package com.dranenex.sqllab.foundation.ast;

/**
 * value operator ALL (subquery).
 */
public interface AllPredicate extends Predicate {
	QueryExpression getQueryExpression();

	ScalarExpression getExpression();
}
