package com.draritra.da;

/**
 * Common 'write concern' options across databases.
 *
 */
public enum WriteConcern {

	/** Do not block on write confirmation. */
	UNACKNOWLEDGED,
	/** Block until write confirmed by primary. */
	ACKNOWLEDGED,
	/** Block until write is committed to journal. */
	JOURNALED;

}
