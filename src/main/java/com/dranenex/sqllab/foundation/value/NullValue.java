/*
 * Represents SQL NULL. It equals only another NullValue and sorts before every other value, as
 * most value types here return 1 against it. It prints as NULL and as empty raw text.
 */
package com.dranenex.sqllab.foundation.value;

public final class NullValue extends AbstractValue {

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 0;
		}
		return -1;
	}


	@Override
	public final String toString() {
		return "NULL";
	}
	
	@Override
	public final String toRawString() {
		return "";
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
