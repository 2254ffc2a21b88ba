package com.dranenex.sqllab.foundation.value;

import java.util.Locale;

/**
 * A character value. Unless the column is case-specific, letters compare without regard to case.
 */
public final class StringValue extends AbstractValue {

	private final boolean caseSensitive;

	public StringValue(String v, boolean caseSensitive) {
		value = v;
		this.caseSensitive = caseSensitive;
	}

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		String other = v.getValue().toString();
		int r = caseSensitive ? ((String) value).compareTo(other) : ((String) value).compareToIgnoreCase(other);
		return Integer.signum(r);
	}

	@Override
	public final int hashCode() {
		// Values equal regardless of case hash alike.
		return caseSensitive ? value.hashCode() : ((String) value).toUpperCase(Locale.ROOT).hashCode();
	}

	/**
	 * The SQL literal, with embedded quotes doubled: it's gives 'it''s'.
	 */
	@Override
	public final String toString() {
		return "'" + ((String) value).replace("'", "''") + "'";
	}
}
