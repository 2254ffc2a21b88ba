package com.dranenex.sqllab.foundation.value;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A BIGINT value, held as a BigInteger.
 */
public final class IntegerValue extends AbstractValue {

	public IntegerValue(BigInteger v) {
		value = v;
	}

	/**
	 * A null value sorts below every integer. Other numeric values are compared by number, so 3
	 * equals a decimal 3.00.
	 */
	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		return new BigDecimal((BigInteger) value).compareTo(new BigDecimal(v.getValue().toString()));
	}
}
