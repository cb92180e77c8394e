package com.draritra.da;

import java.util.Collection;

import org.w3c.dom.Document;

/**
 * A catalog that contains tables (or collections).
 *
 */
public interface ICatalog {

	/**
	 * Return the gateway that owns this catalog.
	 */
	IGateway getGateway();

	/**
	 * Return the unique name of this catalog.
	 */
	String getName();

	/**
	 * Return a handle to a table with the specified name, or null if
	 * one doesn't exist.
	 */
	ITableDefinition getTableDefinition(String name);

	/**
	 * Remove the specified table from the table cache.  Next time a definition is requested
	 * it will be refreshed.
	 *
	 * @param name table name
	 */
	void invalidateTableDefinition(String name);

	/**
	 * Return all table names.
	 */
	Collection<String> getTableNames();

	/**
	 * Returns true if the specified table exists; false otherwise.
	 *
	 * @param name table name
	 */
	boolean tableExists(String name);

	/**
	 * Return the table with the specified name.
	 *
	 * @param name table name to retrieve
	 * @return table handle, or throws exception if not found.
	 */
	ITable getTable(String name);

	/**
	 * Create a table with the specified definition or check that the
	 * existing definition is compatible.
	 *
	 * @param definition table definition
	 */
	void ensureTable(ITableDefinition definition);

	/**
	 * Guarantee existence of a table with the specified definition and hints; creating it or adjusting an existing one.
	 *
	 * @param definition table definition
	 * @param hints optional set of configuration parameters (interpreted by implementations)
	 */
	void ensureTable(ITableDefinition definition, Document hints);

	/**
	 * Drop the specified table, if one exists.
	 *
	 * @param name table name to drop
	 */
	void dropTable(String name);

	/**
	 * Truncates (deletes all rows) from the specified table.
	 *
	 * @param name table name to truncate
	 */
	void truncateTable(String name);

	/**
	 * Determines if the underlying gateway supports time-driven table rotation.
	 */
	boolean supportsTableRotation();

	/**
	 * Create the table that holds the primary instance ID.
	 *
	 */
	void createPrimaryInstanceIdTable();

}
