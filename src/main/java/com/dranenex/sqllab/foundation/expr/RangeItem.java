package com.dranenex.sqllab.foundation.expr;

/**
 * One range of a RANGE_N partitioning expression: its low bound, and its high bound when the
 * range names one.
 */
public final class RangeItem {
	private LiteralValue low;

	private LiteralValue high;

	public final LiteralValue getLow() {
		return this.low;
	}

	public final void setLow(final LiteralValue low) {
		this.low = low;
	}

	public final LiteralValue getHigh() {
		return this.high;
	}

	public final void setHigh(final LiteralValue high) {
		this.high = high;
	}
}
