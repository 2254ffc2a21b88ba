package com.dranenex.sqllab.foundation.value;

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
		if (caseSensitive) {
			return value.hashCode();
		}
		// Folded letter by letter as compareToIgnoreCase does, so values equal regardless of case
		// hash alike.
		int h = 0;
		for (char c : ((String) value).toCharArray()) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(c));
		}
		return h;
	}

	/**
	 * The SQL literal, with embedded quotes doubled: it's gives 'it''s'.
	 */
	@Override
	public final String toString() {
		return "'" + ((String) value).replace("'", "''") + "'";
	}
}
