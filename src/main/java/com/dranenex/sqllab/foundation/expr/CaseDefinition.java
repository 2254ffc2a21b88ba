package com.dranenex.sqllab.foundation.expr;

import java.util.ArrayList;
import java.util.List;

/**
 * A CASE_N partitioning expression.
 */
public final class CaseDefinition {
	private final List<CaseBranch> branches = new ArrayList<CaseBranch>();

	/**
	 * Returns the live list of the branches.
	 */
	public final List<CaseBranch> getBranches() {
		return this.branches;
	}
}
