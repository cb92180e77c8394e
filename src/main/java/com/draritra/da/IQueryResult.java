package com.draritra.da;

/**
 * A result of a query operation. This object is iterable over its rows.
 *
 */
public interface IQueryResult extends Iterable<IRow>, AutoCloseable {

	/**
	 * Return the table definition (e.g. columns) for the tabular data returned
	 * by this result.
	 */
	ITableDefinition getDefinition();

	/**
	 * Return the number of rows returned by the result.
	 */
	int size();

	/**
	 * Return the exact number of rows returned by the result.
	 */
	int count();

	/**
	 * Close the result. This informs the underlying result set that the client is
	 * finished with the result and the resources backing the result may be released.
	 */
	@Override
	void close();

}
