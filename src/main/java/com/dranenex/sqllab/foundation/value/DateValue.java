package com.dranenex.sqllab.foundation.value;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Compared at day granularity, by the local calendar day. Both text forms use yyyy-MM-dd.
 */
public final class DateValue extends AbstractValue {

	private String format = "yyyy-MM-dd";

	static {
		Integer.valueOf(1);
	}

	public DateValue(Date date) {
		setValue(date);
	}

	@Override
	public final int compare(Value v) {
		// A null value sorts below every date.
		if (v instanceof NullValue) {
			return 1;
		}
		// compares whole local days, as the yyyy-MM-dd text shows them
		return DateUtils.truncatedCompareTo((Date)getValue(), (Date)((DateValue)v).getValue(), Calendar.DATE);
	}

	@Override
	public final String toString() {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads.
		return "DATE '" + new SimpleDateFormat(format).format((Date)getValue()) + "'";
	}


	@Override
	public final String toRawString() {
		return new SimpleDateFormat(format).format((Date)getValue());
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
		// Dates of one local day are equal, so they hash alike.
		return toRawString().hashCode();
	}

	@Override
	public final int compareTo(Object v) {
		return compare((Value)v);
	}


}
