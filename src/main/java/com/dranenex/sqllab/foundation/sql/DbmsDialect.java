/*
 * One creation method per predicate kind: AND/OR compound, BETWEEN, IS NULL, comparison and LIKE
 * with ESCAPE; the caller sets the operands afterwards.
 */
package com.dranenex.sqllab.foundation.sql;

import com.dranenex.sqllab.foundation.ast.BetweenPredicate;
import com.dranenex.sqllab.foundation.ast.ComparisonPredicate;

/**
 * Creates the empty predicate nodes that PredicateFactory fills in.
 */
public interface DbmsDialect {
	CompoundPredicate createCompoundPredicate();

	BetweenPredicate createBetweenPredicate();

	IsNullPredicate createIsNullPredicate();

	ComparisonPredicate createComparisonPredicate();

	TernaryPredicate createTernaryPredicate();
}
