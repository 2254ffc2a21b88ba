/*
 * Wraps a BigDecimal and compares it numerically with any non-null value, ignoring scale, so 1.0
 * equals 1.00.
 */
package com.dranenex.sqllab.foundation.value;

import java.math.BigDecimal;

/**
 * DECIMAL Type
 *
 */
public final class DecimalValue extends AbstractValue {

	static {
		BigDecimal.valueOf(0.01);
	}


	public DecimalValue(BigDecimal v) {
		setValue(v);
	}



	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		
		/*
		 * 如果v本身已经是DecimalValue，那么就不会再创建新的BigDecimal；
		 */
		if (v instanceof DecimalValue) {
			return ((BigDecimal)value).compareTo((BigDecimal)((DecimalValue)v).getValue());
		}

		
		// Other value types go through their text, e.g. an IntValue 3 becomes BigDecimal "3".
		BigDecimal b = new BigDecimal(v.getValue().toString());
		return ((BigDecimal)value).compareTo(b);
	}



	@Override
	public final boolean equals(Object obj) {
		if (compare((Value)obj) == 0) {
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {

		int result = 7;
		// stripTrailingZeros makes 2.50 and 2.5 hash alike, matching compareTo, which already
		// treats them as equal.
		result = 31 * result + (value == null ? 0 : ((BigDecimal)value).stripTrailingZeros().hashCode());
		return result;
	}

	@Override
	public final int compareTo(Object v) {
		return compare((Value)v);
	}


}
