/*
 * Stores an IPv4 address as one long so addresses order numerically, and builds the dotted text
 * again on output.
 */
package com.dranenex.sqllab.foundation.value;

public final class IpAddressValue extends AbstractValue {
	
	public IpAddressValue(String ip) {
		
		long v = 0l;
		String [] temp = ip.split("\\.");
		int i = 0;
		while (i < 4) {
			v += (long) (Long.valueOf(temp[i].trim()) * Math.pow(256, 3 - i));
			++i;
		}
		
		value = v;
	}

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		IpAddressValue s = (IpAddressValue)v;
		return ((Long)value).compareTo((Long)s.value);
	}

	@Override
	public final String toRawString() {
		return toString();
	}

	@Override
	public final String toString() {
		long v = (Long) value;
		StringBuffer sb = new StringBuffer();
		int i = 0;
		
		// Each round prepends the low byte and a dot; the leading dot is removed after the loop.
		while (i < 4) {
			sb.insert(0, v % 256);
			sb.insert(0, '.');
			v /= 256;
			++i;
		}
		sb.deleteCharAt(0);
		return sb.toString();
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
