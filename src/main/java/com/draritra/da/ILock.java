package com.draritra.da;

/**
 * Interface for obtaining a distributed locks. These must be released as soon as
 * possible. The locks must automatically release in the event of a connection
 * failure.
 *
 */
public interface ILock extends AutoCloseable {

	/**
	 * Return the unique name of this lock.
	 */
	String getName();

	/**
	 * Return the number of seconds to wait to acquire the lock before timing
	 * out. Negative numbers means to block indefinitely.
	 */
	int getTimeout();

}
