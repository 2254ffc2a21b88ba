/*
 * Holds a day-time interval as a signed count of microseconds, plus start and end fields that only
 * steer how it prints. toString wraps toRawString in INTERVAL '…' followed by the field names.
 * toRawString splits the magnitude into days, hours, minutes and seconds down to the end field,
 * and formatMicros renders any seconds. compare and equals look only at the count.
 */
package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.datatype.IntervalUnit;
import java.math.BigInteger;

public final class IntervalDayTimeValue extends AbstractValue {
	
	private int fractionDigits = 0;
	/**
	 * Start and end both default to DAY, so until the setters run the text is just the day count.
	 */
	private IntervalUnit startField = IntervalUnit.DAY;
	private IntervalUnit endField = IntervalUnit.DAY;
	
	static {
		BigInteger.valueOf(1);
	}
	
	public IntervalDayTimeValue(Long v) {
		setValue(v);
	}
	
	/**
	 * fractionDigits is the fractional seconds precision of the column. The micros always print as
	 * six digits, which covers every precision up to 6.
	 */
	public IntervalDayTimeValue(Long v, int fractionDigits) {
		setValue(v);
		this.fractionDigits = fractionDigits;
	}

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		
		// Fields are ignored here. An interval shown as '1' DAY and one shown as '24' HOUR are
		// equal when they hold the same microsecond count.
		Long a = (Long)getValue();
		Long b = (Long)((IntervalDayTimeValue)v).getValue();
		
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
		long tmpValue = (Long)getValue();
		
		StringBuffer buffer = new StringBuffer();
		
		// The sign is taken off first, so every division below works on the magnitude; -90 minutes
		// under MINUTE prints "-90".
		if (tmpValue < 0) {
			
			tmpValue = -tmpValue;
			buffer.append('-');
			
		} 
		
		// Trace for DAY TO SECOND with 93,784,500,000 microseconds: 1 day, 2 hours, 3 minutes and
		// 4.5 s give "1 02:03:4.500000". Units below the end field are dropped, not rounded.
		if (startField == IntervalUnit.DAY) {
			
			long day = tmpValue / (1000L * 1000 * 60 * 60 * 24);
			tmpValue = tmpValue % (1000L * 1000 * 60 * 60 * 24);
			long hour = tmpValue / (1000L * 1000 * 60 * 60);
			tmpValue = tmpValue % (1000L * 1000 * 60 * 60);
			long minute = tmpValue / (1000 * 1000 * 60);
			tmpValue = tmpValue % (1000 * 1000 * 60);
			{
				buffer.append(day);
				if (endField == IntervalUnit.HOUR) {
					buffer.append(' ');
					if (hour < 10) {
						buffer.append('0');
					}
					buffer.append(hour);
				}
				else if (endField == IntervalUnit.MINUTE) {
					buffer.append(' ');
					if (hour < 10) {
						buffer.append('0');
					}
					buffer.append(hour);
					buffer.append(':');
					if (minute < 10) {
						buffer.append('0');
					}
					buffer.append(minute);
				}
				else if (endField == IntervalUnit.SECOND) {
					buffer.append(' ');
					if (hour < 10) {
						buffer.append('0');
					}
					buffer.append(hour);
					buffer.append(':');
					if (minute < 10) {
						buffer.append('0');
					}
					buffer.append(minute);
					String fraction = formatMicros(tmpValue);
					buffer.append(':');
					buffer.append(fraction);
				}
			}
		}
		
		else if (startField == IntervalUnit.HOUR) {
			
			// The leading field is not capped, so 26 hours under HOUR prints "26", not a day and
			// two hours.
			long hour = tmpValue / (1000L * 1000 * 60 * 60);
			tmpValue = tmpValue % (1000L * 1000 * 60 * 60);
			long minute = tmpValue / (1000 * 1000 * 60);
			tmpValue = tmpValue % (1000 * 1000 * 60);
			{
				buffer.append(hour);
				
				if (endField == IntervalUnit.MINUTE) {
					buffer.append(':');
					if (minute < 10) {
						buffer.append('0');
					}
					buffer.append(minute);
				}
				else if (endField == IntervalUnit.SECOND) {
					buffer.append(':');
					if (minute < 10) {
						buffer.append('0');
					}
					buffer.append(minute);
					String fraction = formatMicros(tmpValue);
					buffer.append(':');
					buffer.append(fraction);
				}
			}
			
		}
		
		else if (startField == IntervalUnit.MINUTE) {
			
			long minute = tmpValue / (1000 * 1000 * 60);
			tmpValue = tmpValue % (1000 * 1000 * 60);
			{
				
				buffer.append(minute);
				
				if (endField == IntervalUnit.SECOND) {
					String fraction = formatMicros(tmpValue);
					buffer.append(':');
					buffer.append(fraction);
				}
				
			}
			
		}
		
		else if (startField == IntervalUnit.SECOND) {
			
			// With SECOND as start the whole magnitude is seconds, so 125 s prints "125".
			buffer.append(formatMicros(tmpValue));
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
	
	/**
	 * Whole seconds print as two digits, e.g. 4 gives "04". With a nonzero fraction, 4.5 s gives
	 * "4.500000" and 4.005 s gives "4.005000".
	 */
	private String formatMicros(long tmpValue) {
		long seconds = tmpValue / (1000 * 1000);
		long micros = tmpValue % (1000 * 1000);
		// For compound fields this is the remainder under a minute. Only when SECOND leads can it
		// run past 59.
		String fraction = String.valueOf(seconds);
		if (seconds < 10) {
			fraction = "0" + fraction;
		}
		if (micros != 0) {
			
			fraction = String.valueOf(micros);
			
			while (fraction.length() < 6) {
				fraction = "0" + fraction;
			}

			// With a fraction, the whole part is built again here without the two-digit padding
			// made above.
			fraction = String.valueOf(seconds) + "." + fraction;

		}
		return fraction;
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
