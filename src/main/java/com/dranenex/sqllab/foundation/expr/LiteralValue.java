package com.dranenex.sqllab.foundation.expr;

/**
 * A literal in a partitioning expression, kept as its SQL text.
 */
public final class LiteralValue {
	private String value;

	public final String getValue() {
		return this.value;
	}

	public final void setValue(final String value) {
		this.value = value;
	}
}
