package com.dranenex.sqllab.foundation.data.value;

import com.dranenex.sqllab.foundation.value.AbstractValue;
import com.dranenex.sqllab.foundation.value.NullValue;
import com.dranenex.sqllab.foundation.value.TimestampValue;
import com.dranenex.sqllab.foundation.value.Value;

/**
 * A period of timestamps. The value is the start, and end is held separately.
 */
public final class TimestampPeriodValue extends AbstractValue {

	private TimestampValue end;

	/**
	 * The precision is already applied to both ends.
	 */
	public TimestampPeriodValue(TimestampValue start, TimestampValue end, int precision) {
		setValue(start);
		this.end = end;
	}

	/**
	 * Order is by start, then by end.
	 */
	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		int r = ((TimestampValue) value).compare((Value) ((TimestampPeriodValue) v).getValue());
		if (r != 0) {
			return r;
		}
		return end.compare(((TimestampPeriodValue) v).end);
	}

	@Override
	public final String toString() {
		return "PERIOD" + "(" + value + ", " + end + ")";
	}
}
