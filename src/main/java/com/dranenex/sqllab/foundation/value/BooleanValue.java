/*
 * Wraps a boolean. compare orders false before true, and both text forms give "true" or "false".
 */
package com.dranenex.sqllab.foundation.value;

public final class BooleanValue extends AbstractValue {

	public BooleanValue(boolean flag) {
		value = flag;
	}

	@Override
	public final int compare(Value v) {
		// == on the boxed values works for values boxed in the constructor, since autoboxing
		// yields the shared Boolean.TRUE or Boolean.FALSE.
		if (value == ((BooleanValue)v).value) {
			return 0;
		}
		else if ((Boolean)value) {
			return 1;
		}
		else {
			return -1;
		}
	}

	@Override
	public final String toRawString() {
		return ((Boolean)value).toString();
	}
	
	@Override
	public final String toString() {
		return ((Boolean)value).toString();
	}


	@Override
	public final int compareTo(Object v) {
		return compare((Value)v);
	}

}
