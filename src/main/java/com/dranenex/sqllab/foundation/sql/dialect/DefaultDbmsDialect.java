/*
 * Maps each predicate kind of DbmsDialect to a class of the query model, constructing a new node
 * on every call so no two predicates share one object.
 */
package com.dranenex.sqllab.foundation.sql.dialect;

import com.dranenex.sqllab.foundation.ast.BetweenPredicate;
import com.dranenex.sqllab.foundation.ast.ComparisonPredicate;
import com.dranenex.sqllab.foundation.query.impl.Between;
import com.dranenex.sqllab.foundation.query.impl.BooleanCondition;
import com.dranenex.sqllab.foundation.query.impl.Comparison;
import com.dranenex.sqllab.foundation.query.impl.IsNull;
import com.dranenex.sqllab.foundation.query.impl.Like;
import com.dranenex.sqllab.foundation.sql.CompoundPredicate;
import com.dranenex.sqllab.foundation.sql.DbmsDialect;
import com.dranenex.sqllab.foundation.sql.IsNullPredicate;
import com.dranenex.sqllab.foundation.sql.TernaryPredicate;

/**
 * Creates the predicate nodes of the query model, the same classes the query builder makes.
 */
public class DefaultDbmsDialect implements DbmsDialect {
	@Override
	public CompoundPredicate createCompoundPredicate() {
		// BooleanCondition serves both AND and OR, as CompoundPredicate covers both.
		return new BooleanCondition();
	}

	@Override
	public BetweenPredicate createBetweenPredicate() {
		return new Between();
	}

	@Override
	public IsNullPredicate createIsNullPredicate() {
		return new IsNull();
	}

	@Override
	public ComparisonPredicate createComparisonPredicate() {
		// Comparison is also the class the test casts parsed WHERE and ON conditions to.
		return new Comparison();
	}

	@Override
	public TernaryPredicate createTernaryPredicate() {
		// Like stands for the three-operand LIKE with ESCAPE predicate.
		return new Like();
	}
}
