/*
 * Pins the comparison, equality, hashing and printing rules of the value classes used as
 * statistics keys and partition constants. Each test builds values directly and compares them
 * through compare, equals and hashCode. It also checks the SQL literal that toString prints
 * against the raw text from toRawString. One test changes the default time zone and restores it
 * afterwards, because DateValue compares by local day.
 */
package com.dranenex.sqllab.foundation.value;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.dranenex.sqllab.foundation.datatype.IntervalUnit;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/**
 * The value rules the statistics rest on: histogram keys are compared through compare and hashed
 * through equals/hashCode, and partitioning constants are rendered through toString.
 */
class ValueRulesTest {

	@Test
	void stringsMatchRegardlessOfCaseUnlessCaseSpecific() {
		// With the case-specific flag off, values differing only in case compare as 0, are equal
		// and hash alike, so they fall on the same histogram key.
		StringValue upper = new StringValue("ABC", false);
		StringValue lower = new StringValue("abc", false);
		assertEquals(0, upper.compare(lower));
		assertEquals(upper, lower);
		assertEquals(upper.hashCode(), lower.hashCode());

		StringValue specific = new StringValue("ABC", true);
		// With the flag on, ABC orders before abc because upper-case letters have lower code
		// points, and compare returns exactly -1.
		assertEquals(-1, specific.compare(new StringValue("abc", true)));
		assertNotEquals(specific, new StringValue("abc", true));

		// toString makes a SQL literal and doubles the single quote, while toRawString keeps the
		// text as given.
		assertEquals("'it''s'", new StringValue("it's", false).toString());
		assertEquals("it's", new StringValue("it's", false).toRawString());
	}

	@Test
	void timesAreBroughtToTheColumnPrecision() {
		// Both values are brought to precision 6. The plain text gains .000000, so it matches the
		// histogram form in compare, equals and hashCode.
		TimestampValue plain = new TimestampValue("2020-01-01 10:00:00", 6);
		TimestampValue histogram = new TimestampValue("2020-01-01 10:00:00.000000", 6);
		assertEquals(0, plain.compare(histogram));
		assertEquals(plain, histogram);
		assertEquals(plain.hashCode(), histogram.hashCode());
		assertEquals("TIMESTAMP '2020-01-01 10:00:00.000000'", plain.toString());
		// A value one second later at precision 0 still compares 1 against the precision 6 value.
		assertEquals(1, new TimestampValue("2020-01-01 10:00:01", 0).compare(plain));

		// Surrounding spaces are trimmed and the fraction is cut to the precision: .1234 at
		// precision 2 prints as .12, and .5 at precision 0 is dropped rather than rounded up to
		// the next second.
		assertEquals("TIME '10:00:00.12'", new TimeValue(" 10:00:00.1234 ", 2).toString());
		assertEquals("10:00:00", new TimeValue("10:00:00.5", 0).toRawString());
	}

	@Test
	void everyValueOrdersAboveNull() {
		NullValue nul = new NullValue();
		// One value of each kind: each must compare 1 against NullValue, and NullValue must
		// compare -1 against each.
		List<Value<?>> values = Arrays.<Value<?>>asList(new IntValue(1),
				new IntegerValue(BigInteger.ONE), new StringValue("a", false),
				new DecimalValue(BigDecimal.ONE), new DoubleValue(1.0), new DateValue(new Date(0)),
				new TimestampValue("2020-01-01 10:00:00", 6), new TimeValue("10:00:00", 0),
				new NumericValue(BigDecimal.ONE));
		for (Value<?> v : values) {
			assertEquals(1, v.compare(nul), v.getClass().getSimpleName());
			assertEquals(-1, nul.compare(v), v.getClass().getSimpleName());
		}
		assertEquals(0, nul.compare(new NullValue()));
		assertEquals("NULL", nul.toString());
	}

	@Test
	void integersCompareByNumberAcrossWidths() {
		IntegerValue big = new IntegerValue(BigInteger.valueOf(5));
		// IntegerValue and IntValue compare by number in both directions.
		assertEquals(0, big.compare(new IntValue(5)));
		assertEquals(0, new IntValue(5).compare(big));
		assertEquals(-1, new IntValue(3).compare(big));
		// 10^20 is beyond the range of long and still compares above 7.
		assertEquals(1, new IntegerValue(new BigInteger("100000000000000000000")).compare(new IntValue(7)));
		// 5 and 5.00 compare as equal, so scale plays no part.
		assertEquals(0, big.compare(new DecimalValue(new BigDecimal("5.00"))));
		assertEquals("5", big.toString());
	}

	@Test
	void datesCompareByTheLocalDayTheyPrint() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is set to GMT+8 and restored in finally, so other tests see the
		// original zone.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			DateValue midnight = new DateValue(format.parse("2020-01-02 00:00"));
			DateValue morning = new DateValue(format.parse("2020-01-02 09:00"));
			// 00:00 and 09:00 on the same local day compare as 0 and hash alike.
			assertEquals(0, midnight.compare(morning));
			assertEquals(midnight.hashCode(), morning.hashCode());
			// 1970-01-01 00:00 in GMT+8 lies before the epoch in UTC, and it still orders before
			// the next day.
			assertEquals(-1, new DateValue(format.parse("1970-01-01 00:00")).compare(new DateValue(format.parse("1970-01-02 00:00"))));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void intervalFractionsAndAddressRangesKeepTheirValue() {
		// With SECOND as both start and end field, the stored count prints with six fractional
		// digits, so 4005000 becomes 4.005000.
		IntervalDayTimeValue seconds = new IntervalDayTimeValue(4005000L);
		seconds.setStartField(IntervalUnit.SECOND);
		seconds.setEndField(IntervalUnit.SECOND);
		assertEquals("INTERVAL '4.005000' SECOND", seconds.toString());

		IpRangeValue range = new IpRangeValue("10.0.0.1-10.0.0.9");
		IpRangeValue single = new IpRangeValue("10.0.0.1");
		// A range that starts at the same address as a single address orders after it.
		assertEquals(1, range.compare(single));
		assertEquals(-1, single.compare(range));
	}
}
