/*
 * Describes a NOT IN test: the subquery and the expressions tested against it.
 */
package com.dranenex.sqllab.foundation.ast;

import java.util.List;

/**
 * value NOT IN (subquery).
 */
public interface NotInPredicate extends Predicate {
	QueryExpression getQueryExpression();

	List<?> getExpressions();
}
