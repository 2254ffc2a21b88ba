package com.dranenex.sqllab.foundation.value;

/**
 * A time value, held as its text with the fractional seconds brought to the column's precision
 * (see TimestampValue). Values compare as text.
 */
public final class TimeValue extends AbstractValue {

	public TimeValue(String text, int precision) {
		value = TimestampValue.normalize(text, precision);
	}

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		return Integer.signum(((String) value).compareTo(v.getValue().toString()));
	}

	@Override
	public final String toString() {
		return "TIME '" + value + "'";
	}
}
