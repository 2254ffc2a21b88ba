/*
 * Describes an EXISTS test that is read as a QueryBody and set as a QueryExpression.
 */
package com.dranenex.sqllab.foundation.ast;

/**
 * EXISTS (subquery).
 */
public interface ExistsPredicate extends Predicate {
	QueryBody getQuery();

	void setSubquery(QueryExpression subquery);
}
