/*
 * Describes an IN test against a subquery, with its tested expressions and a NOT IN flag.
 */
package com.dranenex.sqllab.foundation.ast;

import java.util.List;

/**
 * value IN (subquery).
 */
public interface InPredicate extends Predicate {
	QueryExpression getQueryExpression();

	List<?> getExpressions();

	ScalarExpression getExpression();

	boolean isNotIn();
}
