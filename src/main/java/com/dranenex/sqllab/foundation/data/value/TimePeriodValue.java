package com.dranenex.sqllab.foundation.data.value;

import com.dranenex.sqllab.foundation.value.AbstractValue;
import com.dranenex.sqllab.foundation.value.NullValue;
import com.dranenex.sqllab.foundation.value.TimeValue;
import com.dranenex.sqllab.foundation.value.Value;

/**
 * A period of times. The value is the start, and end is held separately.
 */
public final class TimePeriodValue extends AbstractValue {

	private TimeValue end;

	/**
	 * The precision is already applied to both ends.
	 */
	public TimePeriodValue(TimeValue start, TimeValue end, int precision) {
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
		int r = ((TimeValue) value).compare((Value) ((TimePeriodValue) v).getValue());
		if (r != 0) {
			return r;
		}
		return end.compare(((TimePeriodValue) v).end);
	}

	@Override
	public final String toString() {
		return "PERIOD" + "(" + value + ", " + end + ")";
	}
}
