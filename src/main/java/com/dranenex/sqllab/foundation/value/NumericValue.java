/*
 * Wraps a BigDecimal and compares it numerically, ignoring scale. hashCode strips trailing zeros
 * so 2.50 and 2.5 hash alike.
 */
package com.dranenex.sqllab.foundation.value;

import java.math.BigDecimal;

/**
 * NUMERIC TYPE
 *
 */
public final class NumericValue extends AbstractValue {

	static {
		BigDecimal.valueOf(0.01);
	}
	
	public NumericValue(BigDecimal v) {
		setValue(v);
	}

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		
		if (v instanceof DecimalValue) {
			return ((BigDecimal)value).compareTo((BigDecimal)((DecimalValue)v).getValue());
		}
		
		// Only a DecimalValue takes the direct path above. Any other type, another NumericValue
		// included, goes through its toString text, which BigDecimal reads back as the same
		// number.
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
		result = 31 * result + (value == null ? 0 : ((BigDecimal)value).stripTrailingZeros().hashCode());
		return result;
	}

	@Override
	public final int compareTo(Object v) {
		return compare((Value)v);
	}


}
