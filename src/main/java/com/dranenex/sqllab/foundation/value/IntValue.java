/*
 * Wraps an Integer and compares it numerically with other numeric values.
 */
package com.dranenex.sqllab.foundation.value;

import java.math.BigDecimal;

/**
 * 十进制整数
 *
 */
public final class IntValue extends AbstractValue {

	
	static {
		Integer.valueOf(1);
	}

	public IntValue(Integer v) {
		value = v;
	}

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		if (v instanceof IntValue) {
			return ((Integer)value).compareTo((Integer)((IntValue)v).getValue());
		}
		// Mixed types meet as BigDecimal text. IntValue 2 and a DoubleValue 2.0 compare as "2" vs
		// "2.0" and are equal.
		return new BigDecimal(((Integer)value).toString()).compareTo(new BigDecimal(v.getValue().toString()));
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
