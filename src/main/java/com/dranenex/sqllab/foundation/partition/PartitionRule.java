package com.dranenex.sqllab.foundation.partition;

import com.dranenex.sqllab.foundation.model2.Table;

import java.util.HashSet;
import java.util.Set;

/**
 * One row-partitioning expression, kept as the set of the columns it uses and the expression
 * itself.
 */
public final class PartitionRule {
	private Set<Table> columns = new HashSet<Table>();

	/**
	 * The expression: a CaseDefinition, RangeDefinition, FunctionCall, ModPredicate or ColumnRef;
	 * null when the hint names none of these.
	 */
	private Object expression;

	/**
	 * Returns the live set of the columns; never null.
	 */
	public final Set<Table> getColumns() {
		return this.columns;
	}

	public final void setColumns(final Set<Table> columns) {
		this.columns = columns;
	}

	public final Object getExpression() {
		return this.expression;
	}

	public final void setExpression(final Object expression) {
		this.expression = expression;
	}
}
