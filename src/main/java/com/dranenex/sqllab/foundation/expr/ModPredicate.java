package com.dranenex.sqllab.foundation.expr;

/**
 * A MOD predicate in a partitioning expression: a column compared with a modulus.
 */
public final class ModPredicate {
	private ColumnRef column;

	private LiteralValue value;

	private ModOperator operator;

	public final ColumnRef getColumn() {
		return this.column;
	}

	public final void setColumn(final ColumnRef column) {
		this.column = column;
	}

	public final void setValue(final LiteralValue value) {
		this.value = value;
	}

	public final void setOperator(final ModOperator operator) {
		this.operator = operator;
	}
}
