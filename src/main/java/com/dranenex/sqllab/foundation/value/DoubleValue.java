/*
 * Wraps a Double. It compares directly against other DoubleValues and through decimal text against
 * other numeric values.
 */
package com.dranenex.sqllab.foundation.value;

import java.math.BigDecimal;

public final class DoubleValue extends AbstractValue {

	static {
		Double.valueOf(0.01);
	}

	public DoubleValue(Double v) {
		setValue(v);
	}


	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		if (v instanceof DoubleValue) {
			return ((Double)value).compareTo((Double)((DoubleValue)v).getValue());
		}
		// Double.toString gives the shortest decimal form, so 0.1 compares equal to a decimal 0.1
		// rather than to the longer binary expansion that new BigDecimal(double) would yield.
		return new BigDecimal(((Double)value).toString()).compareTo(new BigDecimal(v.getValue().toString()));
	}

	@Override
	public final String toString() {
		return ((Double)getValue()).toString();
	}

	@Override
	public final boolean equals(Object obj) {
		if (compare((Value)obj) == 0) {
			return true;
		}
		return false;
	}



	@Override
	public final int compareTo(Object v) {
		return compare((Value)v);
	}


}
