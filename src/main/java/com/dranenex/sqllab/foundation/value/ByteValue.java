/*
 * Holds one byte as an Integer, ordered numerically. toString shows it as hex and toRawString as
 * the character with that code, e.g. 65 gives "A".
 */
package com.dranenex.sqllab.foundation.value;

public final class ByteValue extends AbstractValue {

	public static ByteValue ZERO = new ByteValue(0);

	static {
		new ByteValue(255);
	}

	public ByteValue(Integer v) {
		setValue(v);
	}


	@Override
	public final String toRawString() {
		StringBuilder sb = new StringBuilder();
		sb.append((char)((Integer)getValue()).intValue());
		return sb.toString();
	}

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		// The other value must hold an Integer, or the cast fails.
		return ((Integer)getValue()).compareTo((Integer)v.getValue());
	}

	@Override
	public final String toString() {
		String str = Integer.toHexString(((Integer)getValue()).intValue()).toUpperCase();
		// Pads to two digits: 10 gives "0A", while 255 gives "FF".
		if (str.length() == 1) {
			str = "0" + str;
		}
		return str;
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
