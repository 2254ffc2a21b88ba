package com.dranenex.sqllab.foundation.expr;

/**
 * One condition of a CASE_N partitioning: a column compared with a literal.
 */
public final class CaseBranch {
	private Operator operator;

	private ColumnRef left;

	private LiteralValue right;

	public final Operator getOperator() {
		return this.operator;
	}

	public final void setOperator(final Operator operator) {
		this.operator = operator;
	}

	public final void setLeft(final ColumnRef left) {
		this.left = left;
	}

	public final LiteralValue getRight() {
		return this.right;
	}

	public final void setRight(final LiteralValue right) {
		this.right = right;
	}
}
