package com.draritra.da;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang.BooleanUtils;

/**
 * Helper class to convert values from one type to a desired field type.
 *
 */
public final class TypeConverter {

	/**
	 * Default formats for {@link SimpleDateFormat}.
	 */
	private static final DateFormat[] FORMAT_LIST = {
	        new SimpleDateFormat(DataAccessConstants.INTERNAL_DATE_TIME_FORMAT),
	        new SimpleDateFormat("yyyy-MM-dd"),
	        new SimpleDateFormat("HH:mm:ss") };

	/**
	 * Standard 'global' reference.
	 */
	private static final BigInteger GLOBAL;

	static {
		// All parsers work in GMT unless a zone is passed to parseDateTime, which restores the
		// previous zone afterwards.
		for (DateFormat format : FORMAT_LIST) {
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		// Returned for the reference text "global", which cannot be parsed as hex.
		GLOBAL = new BigInteger(-1, new byte[] { 2 * 10 + 7 });
	}

	public static enum Options {

		/** Return a reference as a {@link BigInteger} rather than a {@link String}. */
		REFERENCES_AS_BIGINTEGER;

	}

	/**
	 * Convert the specified object into the desired target type.
	 *
	 * @param source source type
	 * @param targetType desired target type
	 * @param optionsArray array of additional options
	 * @return source converted to the target type
	 */
	public Object convert(Object source, FieldType targetType, Options... optionsArray) {
		return convert(source, targetType, null, optionsArray);
	}

	/**
	 * Convert the specified object into the desired target type.
	 *
	 * @param source source type
	 * @param targetType desired target type
	 * @param timeZone time zone
	 * @param optionsArray array of additional options
	 * @return source converted to the target type
	 */
	public Object convert(Object source, FieldType targetType, TimeZone timeZone, Options... optionsArray) {
		List<Options> options = Arrays.asList(optionsArray);

		// Null converts to null for every target type.
		if (source == null)
			return null;

		switch (targetType) {
		case BOOLEAN: {
			// boolean
			if (source instanceof Boolean) {
				return source;
			} else if (DataAccessConstants.ONE.equals(source)) {
				return Boolean.valueOf(true);
			} else if (DataAccessConstants.ZERO.equals(source)) {
				return Boolean.valueOf(false);
			} else {
				return Boolean.valueOf(source.toString());
			}
		}
		case INTEGER:
		case LONG: {
			// long
			if (source instanceof Number) {
				// Both INTEGER and LONG yield a Long. Fractions are truncated, so 3.9 becomes 3.
				return ((Number) source).longValue();
			}

			try {
				return Long.valueOf(source.toString());
			} catch (NumberFormatException e) {
				// Boolean words fall back to 1 or 0, so "yes" gives 1L and "off" gives 0L. Other
				// text rethrows the NumberFormatException, not a DaException.
				Boolean b = BooleanUtils.toBooleanObject(source.toString());
				if (b != null) {
					return (long) BooleanUtils.toInteger(b);
				}
				throw e;
			}
		}
		case DECIMAL:
		case FLOAT: {
			// double
			if (source instanceof Number) {
				return ((Number) source).doubleValue();
			}
			return Double.valueOf(source.toString());
		}
		case STRING:
		case REFERENCE: {
			// string "global" for the global (empty) reference or hex or BigInt (which does not recognize the concept of
			// global)
			if (options.contains(Options.REFERENCES_AS_BIGINTEGER) && targetType == FieldType.REFERENCE) {
				// Only "global" is trimmed. Other text is parsed as hex as it stands, so "1f"
				// gives 31, and non-hex text throws NumberFormatException.
				if (source.toString().trim().equals("global")) {
					return GLOBAL;
				} else {
					return new BigInteger(source.toString(), 16);
				}
			}
			return source.toString();
		}
		// Always returns a new Date with milliseconds dropped, so 1500 ms becomes 1000. Division
		// rounds down, so -1500 becomes -2000.
		case DATETIME: {
			Date date;
			if (source instanceof Date) {
				date = (Date) source;
			} else {
				date = parseDateTime(source.toString(), timeZone);
			}
			// chop off milliseconds
			return new Date(Math.floorDiv(date.getTime(), 1000) * 1000);
		}
		default:
			// anything else
			return source.toString();
		}
	}

	/**
	 * Parse a date string with SimpleDateFormats. If unable to parse a string,
	 * then try again with a different parser. If all attempts are unsuccessful,
	 * throw exception.
	 *
	 * @param value date text
	 * @param timeZone time zone to parse in, or null for GMT
	 * @return date
	 */
	private static Date parseDateTime(String value, TimeZone timeZone) {
		// Order matters: the first format that parses a prefix of the text wins.
		for (DateFormat format : FORMAT_LIST) {
			try {
				// The formats are shared and SimpleDateFormat is not thread-safe, so each one is
				// locked while its zone is swapped and it parses.
				synchronized (format) {
					if (timeZone != null) {
						TimeZone prevTZ = format.getTimeZone();
						try {
							format.setTimeZone(timeZone);
							return format.parse(value);
						} finally {
							// restore previous
							format.setTimeZone(prevTZ);
						}
					}

					return format.parse(value);
				}
			} catch (ParseException e) {
				// next format
			}
		}

		throw new DaException("Unable to parse SimpleDateFormat for value: " + value);
	}

}
