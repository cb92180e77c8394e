package com.draritra.da;

/**
 * Common field types.
 *
 */
public enum FieldType {

	/** String type. */
	STRING,
	/** Integer type. */
	INTEGER,
	/** Long type. */
	LONG,
	/** Float type. */
	FLOAT,
	/** Decimal type. */
	DECIMAL,
	/** Boolean type. */
	BOOLEAN,
	/** Array type. */
	ARRAY,
	/** DateTime type. */
	DATETIME,
	/** Binary type. */
	BINARY,
	/** Reference type. */
	REFERENCE

}
