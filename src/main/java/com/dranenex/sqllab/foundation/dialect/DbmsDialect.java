/*
 * Hands out new partitioning-expression nodes through the single INSTANCE. Every method calls a
 * no-argument constructor and keeps no reference to the result, so the caller fills each node
 * through its setters or live lists.
 */
package com.dranenex.sqllab.foundation.dialect;

import com.dranenex.sqllab.foundation.expr.CaseBranch;
import com.dranenex.sqllab.foundation.expr.CaseDefinition;
import com.dranenex.sqllab.foundation.expr.ColumnRef;
import com.dranenex.sqllab.foundation.expr.FunctionCall;
import com.dranenex.sqllab.foundation.expr.LiteralValue;
import com.dranenex.sqllab.foundation.expr.ModPredicate;
import com.dranenex.sqllab.foundation.expr.RangeDefinition;
import com.dranenex.sqllab.foundation.expr.RangeItem;

/**
 * Factory for the partitioning expressions; each call returns a new object.
 */
public final class DbmsDialect {
	public static final DbmsDialect INSTANCE = new DbmsDialect();

	/**
	 * Private so that INSTANCE stays the only object.
	 */
	private DbmsDialect() {
	}

	/**
	 * The definition starts with no branches; callers add the ones made by newCaseBranch to its
	 * live list.
	 */
	public final CaseDefinition newCaseDefinition() {
		return new CaseDefinition();
	}

	public final CaseBranch newCaseBranch() {
		return new CaseBranch();
	}

	public final ColumnRef newColumnRef() {
		return new ColumnRef();
	}

	public final LiteralValue newLiteralValue() {
		return new LiteralValue();
	}

	/**
	 * Ranges made by newRangeItem go into its live item list.
	 */
	public final RangeDefinition newRangeDefinition() {
		return new RangeDefinition();
	}

	public final RangeItem newRangeItem() {
		return new RangeItem();
	}

	public final FunctionCall newFunctionCall() {
		return new FunctionCall();
	}

	public final ModPredicate newModPredicate() {
		return new ModPredicate();
	}
}
