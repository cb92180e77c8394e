/*
 * Checks TypeConverter's conversion of raw values to each field type. This covers word forms for
 * booleans and numbers, hexadecimal references on request, and date-time parsing in GMT or a given
 * time zone.
 */
package com.draritra.da;

import static org.junit.Assert.*;

import com.draritra.da.TypeConverter.Options;

import java.math.BigInteger;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class TypeConverterTest {

	private final TypeConverter fConverter = new TypeConverter();

	private long millis(String text, TimeZone zone) {
		// The cast assumes DATETIME conversion returns a Date. A null zone means the converter's
		// default, which the results below show to be GMT.
		return ((Date) fConverter.convert(text, FieldType.DATETIME, zone)).getTime();
	}

	@Test
	public void convertsValuesToFieldTypes() {
		assertEquals(Boolean.TRUE, fConverter.convert("1", FieldType.BOOLEAN));
		// INTEGER yields a Long, not an Integer, which is why 42L is expected.
		assertEquals(42L, fConverter.convert("42", FieldType.INTEGER));
		assertEquals(1.5, fConverter.convert("1.5", FieldType.DECIMAL));
		assertEquals("7", fConverter.convert(7, FieldType.STRING));
		// 1f read as hexadecimal is 31.
		assertEquals(BigInteger.valueOf(31), fConverter.convert("1f", FieldType.REFERENCE, Options.REFERENCES_AS_BIGINTEGER));
		assertEquals(1797499800000L, millis("2026-12-17 09:30:00", null));
	}

	@Test
	public void eachTargetTypeBranch() {
		assertNull(fConverter.convert(null, FieldType.LONG));
		assertEquals(Boolean.TRUE, fConverter.convert(Boolean.TRUE, FieldType.BOOLEAN));
		assertEquals(Boolean.FALSE, fConverter.convert("0", FieldType.BOOLEAN));
		assertEquals(Boolean.TRUE, fConverter.convert("TRUE", FieldType.BOOLEAN));
		// "yes" becomes FALSE for BOOLEAN even though LONG turns it into 1, so the two paths
		// follow different word rules.
		assertEquals(Boolean.FALSE, fConverter.convert("yes", FieldType.BOOLEAN));
		// 3.9 becomes 3, so fractions are truncated, not rounded.
		assertEquals(3L, fConverter.convert(3.9, FieldType.LONG));
		assertEquals(2.0, fConverter.convert(2, FieldType.FLOAT));
		assertEquals("[1]", fConverter.convert(java.util.Arrays.asList(1), FieldType.ARRAY));
	}

	@Test
	public void longFallsBackToBooleanWords() {
		assertEquals(1L, fConverter.convert("yes", FieldType.LONG));
		assertEquals(0L, fConverter.convert("off", FieldType.INTEGER));
		// A word that is neither a number nor a known boolean word ends in NumberFormatException,
		// not DaException.
		try {
			fConverter.convert("many", FieldType.LONG);
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void referencesAsBigIntegerOnRequest() {
		// Text that is not hexadecimal still converts when the option is set, here to a negative
		// BigInteger rather than an error.
		assertEquals(new BigInteger(-1, new byte[] { 27 }),
				fConverter.convert(" global ", FieldType.REFERENCE, Options.REFERENCES_AS_BIGINTEGER));
		assertEquals("1f", fConverter.convert("1f", FieldType.REFERENCE));
		// The option affects only REFERENCE; a STRING target keeps the text as it is.
		assertEquals("1f", fConverter.convert("1f", FieldType.STRING, Options.REFERENCES_AS_BIGINTEGER));
	}

	@Test
	public void parsesDateTimeBeforeDateOnlyText() {
		// 34200000 ms is 9 h 30 min after the epoch; 86400000 ms is one whole day.
		assertEquals(34200000L, millis("1970-01-01 09:30:00", null));
		assertEquals(86400000L, millis("1970-01-02", null));
		// Time-only text falls on the epoch's day.
		assertEquals(34200000L, millis("09:30:00", null));
		// In GMT+1 the same wall-clock time is one hour, 3600000 ms, earlier in UTC.
		assertEquals(34200000L - 3600000L, millis("1970-01-01 09:30:00", TimeZone.getTimeZone("GMT+1")));
		// the shared parser is back in GMT after parsing in another zone
		assertEquals(34200000L, millis("1970-01-01 09:30:00", null));
	}

	@Test
	public void dropsMillisecondsBeforeAndAfter1970() {
		// Milliseconds are floored to the second: 1500 becomes 1000 and -1500 becomes -2000, so
		// negative times round away from zero.
		assertEquals(new Date(1000), fConverter.convert(new Date(1500), FieldType.DATETIME));
		assertEquals(new Date(-2000), fConverter.convert(new Date(-1500), FieldType.DATETIME));
	}

	@Test(expected = DaException.class)
	public void unparsableDateThrows() {
		fConverter.convert("17/12/2026", FieldType.DATETIME);
	}

}
