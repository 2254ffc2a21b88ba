/*
 * Holds a year-month interval as a signed count of months, with start and end fields that only
 * choose the text form. compare and equals use the count alone.
 */
package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.datatype.IntervalUnit;

public final class IntervalYearMonthValue extends AbstractValue {
	
	private IntervalUnit startField = IntervalUnit.YEAR;
	private IntervalUnit endField = IntervalUnit.YEAR;
	

	
	public IntervalYearMonthValue(Integer v) {
		setValue(v);
	}

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		
		Integer a = (Integer)getValue();
		Integer b = (Integer)((IntervalYearMonthValue)v).getValue();
		
		return a.compareTo(b);
	}

	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("INTERVAL");
		buffer.append(' ');
		String value = toRawString();
		buffer.append('\'');
		buffer.append(value);
		buffer.append('\'');
		buffer.append(' ');
		// e.g. INTERVAL '1-02' YEAR TO MONTH. The TO part appears only when start and end differ.
		buffer.append(startField.getName());
		
		if (startField != endField) {
			buffer.append(' ');
			buffer.append("TO");
			buffer.append(' ');
			buffer.append(endField.getName());
		}
		
		return buffer.toString();
	}
	
	@Override
	public final String toRawString() {
		int tmpValue = (Integer)getValue();
		
		StringBuffer buffer = new StringBuffer();
		
		// The sign comes first, then the magnitude: -14 months as YEAR TO MONTH gives "-1-02".
		if (tmpValue < 0) {
			buffer.append('-');
			tmpValue = -tmpValue;
		}
		
		if (startField == IntervalUnit.YEAR) {
			
			// With YEAR alone the leftover months are dropped, so 14 months prints "1".
			int year = tmpValue / 12;
			buffer.append(year);
			
			if (endField == IntervalUnit.MONTH) {
				int month = tmpValue % 12;
				buffer.append('-');
				if (month < 10) {
					buffer.append('0');
				}
				buffer.append(month);
			}
			
		}
		
		else if (startField == IntervalUnit.MONTH) {
			
			// When MONTH leads, the full count is printed, so 14 months gives "14".
			int month = tmpValue;
			buffer.append(month);
			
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
	

	public final void setStartField(IntervalUnit startField) {
		this.startField = startField;
	}

	public final void setEndField(IntervalUnit endField) {
		this.endField = endField;
	}

	@Override
	public final int compareTo(Object v) {
		return compare((Value)v);
	}
	
}
