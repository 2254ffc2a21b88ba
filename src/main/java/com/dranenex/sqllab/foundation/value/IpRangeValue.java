/*
 * Holds an IPv4 range in one of three forms: a start with a prefix length (a.b.c.d/n), a start and
 * an end (a-b), or a single address. The start is kept in value as an IpAddressValue, and
 * prefixLength stays -1 when there is no prefix.
 */
package com.dranenex.sqllab.foundation.value;

public final class IpRangeValue extends AbstractValue {
	
	private int prefixLength = -1;
	private IpAddressValue rangeEnd;
	
	public IpRangeValue(String ipRange) {
		
		// The slash is checked first, so text containing both marks is read as the prefix form.
		if (ipRange.contains("/")) {
			String [] temp = ipRange.split("/");
			value = new IpAddressValue(temp[0]);
			prefixLength = Integer.valueOf(temp[1]);
		}
		else if (ipRange.contains("-")) {
			String [] temp = ipRange.split("-");
			value = new IpAddressValue(temp[0]);
			rangeEnd = new IpAddressValue(temp[1]);
		}
		else {
			value = new IpAddressValue(ipRange);
		}
		
	}
	

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		
		IpRangeValue s = (IpRangeValue) v;
		
		int r = ((IpAddressValue)value).compare((Value)s.value);
		if (r == 0) {
			
			// On equal starts the longer prefix sorts first: /24 before /16, and any prefix before
			// the -1 of the other forms.
			if (prefixLength > s.prefixLength) {
				return -1;
			}
			else if (prefixLength < s.prefixLength) {
				return 1;
			}
			else {
				// A single address ends where it starts.
				IpAddressValue end = rangeEnd != null ? rangeEnd : (IpAddressValue) value;
				return end.compare(s.rangeEnd != null ? s.rangeEnd : (Value) s.value);
			}
			
		}
		return r;
	}


	
	@Override
	public final String toRawString() {
		return toString();
	}
	
	@Override
	public final String toString() {
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(((IpAddressValue)value).toString());
		
		if (prefixLength >= 0) {
			buffer.append('/');
			buffer.append(prefixLength);
		}
		
		else if (rangeEnd != null) {
			
			buffer.append('-');
			buffer.append(rangeEnd.toString());
		}
		
		return buffer.toString();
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
