package com.dranenex.sqllab.foundation.value;

/**
 * A timestamp value, held as its text with the fractional seconds brought to the column's
 * precision, so 2020-01-01 10:00:00 and 2020-01-01 10:00:00.000000 are equal at precision 6.
 * Values compare as text.
 */
public final class TimestampValue extends AbstractValue {

	public TimestampValue(String text, int precision) {
		value = normalize(text, precision);
	}

	/**
	 * Trims the text and pads the fraction after the seconds with zeros, or cuts it, to precision
	 * digits; precision 0 drops it. A dot counts as the fraction only after the last colon.
	 */
	static String normalize(String text, int precision) {
		String t = text.trim();
		int dot = t.lastIndexOf('.');
		if (dot < t.lastIndexOf(':')) {
			dot = -1;
		}
		String whole = dot < 0 ? t : t.substring(0, dot);
		if (precision <= 0) {
			return whole;
		}
		StringBuilder fraction = new StringBuilder(dot < 0 ? "" : t.substring(dot + 1));
		if (fraction.length() > precision) {
			fraction.setLength(precision);
		}
		while (fraction.length() < precision) {
			fraction.append('0');
		}
		return whole + "." + fraction;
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
		return "TIMESTAMP '" + value + "'";
	}
}
