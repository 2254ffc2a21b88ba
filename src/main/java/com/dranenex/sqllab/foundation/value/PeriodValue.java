/*
 * Holds a date period as a start DateValue in value and an end DateValue in a field. compare
 * orders by start, then by end, both at DateValue's day granularity. hashCode combines the two
 * DateValue hashes so equal periods hash alike. toString gives PERIOD(DATE '…', DATE '…'), and
 * toRawString gives the bare dates in parentheses.
 */
package com.dranenex.sqllab.foundation.value;

public final class PeriodValue extends AbstractValue {

	private DateValue end;

	static {
		Integer.valueOf(1);
	}

	public PeriodValue(DateValue start, DateValue end, Number leapDays) {
		setValue(start);
		this.end = end;
	}

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}

		int r = ((DateValue)value).compare((Value)((PeriodValue)v).getValue());
		if (r != 0) {
			return r;
		}

		return end.compare(((PeriodValue)v).end);
	}

	@Override
	public final String toString() {
		return "PERIOD" + "(" + value + 
				", " + end + ")";
	}

	@Override
	public final String toRawString() {
		return "(" + ((DateValue)value).toRawString() + ", " + end.toRawString() + ")";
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

		int result = 7;
		result = 31 * result + (value == null ? 0 : ((DateValue)value).hashCode());
		result = 31 * result + (end == null ? 0 : end.hashCode());
		return result;
	}
	
	@Override
	public final int compareTo(Object v) {
		return compare((Value)v);
	}



}
