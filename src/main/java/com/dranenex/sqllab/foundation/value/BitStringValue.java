/*
 * Holds a bit string as text of '0' and '1' characters and orders such strings as binary numbers
 * lined up at their first bit, so trailing zeros do not change the result. compare, equals and
 * hashCode all rest on that alignment. toString wraps the text as B'…', and the second constructor
 * builds the text from bytes.
 */
package com.dranenex.sqllab.foundation.value;

public final class BitStringValue extends AbstractValue {
	
	public BitStringValue(String bs) {
		value = bs;
	} 

	@Override
	public final int compare(Value v) {

		if (v instanceof NullValue) {
			return 1;
		}
		
		// Both strings are read as if right-padded with zeros to the longer length. "01" vs "1"
		// becomes 01 vs 10, so "1" is greater, while "10" and "1" are equal.
		BitStringValue other = (BitStringValue) v;
		int maxLength = ((String)value).length() > ((String)other.value).length() ? 
				 ((String)value).length() : ((String)other.value).length();
		long a = parseBits((String)value, maxLength);
		long b = parseBits((String)other.value, maxLength);
		if (a == b) {
			return 0;
		}
		else if (a > b) {
			return 1;
		}
		else {
			return -1;
		}
	}
	

	@Override
	public final boolean equals(Object obj) {
		if (compare((Value)obj) == 0) {
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int len = ((String)value).length();
		long a = parseBits((String)value, len);
		long c, b = a; int i = 0, mod = len;
		StringBuilder sb = new StringBuilder();
		while(true) {
			if (i + 1	 > len) {
				break;
			}
			// Digits are emitted again from the top bit down, and the loop stops once the
			// remaining low bits are zero. So "1010" and "101" both hash as "101", which agrees
			// with compare.
			c = b >> (mod - i - 1);
			sb.append(c);
			b = b % (1L << (mod - i - 1));
			if (b == 0L) {
				break;
			}
			++i;
		}
		return sb.toString().hashCode();
	}
	
	private static long parseBits(String bs, int lengthPlusPadding) {
		int i = 0;
		int len = bs.length();
		long result = 0l;
		while (true) {
			if (i >= len) {
				break;
			}
			if (bs.charAt(i) == '1') {					
				result += 1L << (lengthPlusPadding - i - 1);
			}
			++i;
		}
		return result;
	}

	@Override
	public final String toRawString() {
		return ((String)value);
	}
	
	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("B");
		sb.append("'");
		sb.append(((String)value));
		sb.append("'");
		return sb.toString();
	}

	@Override
	public final int compareTo(Object v) {
		return compare((Value)v);
	}

	/**
	 * Eight bits per byte, the high bit first: 0xAB gives "10101011".
	 */
	public BitStringValue(ByteValue[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (ByteValue b : bytes) {
			// OR-ing in 0x100 forces nine binary digits and substring drops the extra 1, so 0x05
			// gives "00000101". This yields eight digits only for values 0 through 255.
			sb.append(Integer.toBinaryString((Integer) b.getValue() | 0x100).substring(1));
		}
		value = sb.toString();
	}

}
