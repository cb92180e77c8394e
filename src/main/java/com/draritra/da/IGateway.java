package com.draritra.da;

import com.draritra.da.cfg.GatewayConfig;

import java.io.InputStream;

import org.w3c.dom.Document;

/**
 * A gateway to a storage engine or database. There is no requirement an
 * underlying storage engine honors all of the operations defined here, but
 * there are some methods that must be implemented, even if they do nothing
 * (e.g. transactions).
 *
 */
public interface IGateway {

	/**
	 * Return the unique identifier for this gateway. This must not vary over
	 * the lifetime of the gateway.
	 */
	String getId();

	/**
	 * Return the current configuration for this gateway. This configuration
	 * should not change over the lifetime of the gateway.
	 */
	GatewayConfig getConfig();

	/**
	 * Return a mutual-exclusion lock with the specified name. This method will
	 * not throw an exception if the lock name is not unique to this gateway's
	 * storage. The {@link ILock#getTimeout() timeout} defines the behavior of
	 * an attempt to acquire the lock after the specified number of seconds. If
	 * the acquisition of the lock fails, the method will throw an exception.
	 * Passing -1 as the timeout means to wait indefinitely (or until connection
	 * problems);
	 *
	 * @param name
	 *            unique lock name to create and return
	 * @param timeoutInSeconds
	 *            number of seconds to wait to acquire the lock before failing.
	 *            Passing -1 as the timeout means to wait indefinitely (or until
	 *            connection problems);
	 */
	ILock getLock(String name, int timeoutInSeconds) throws DaException;

	/**
	 * Return an existing catalog with the specified name, or null if one
	 * doesn't exist.
	 *
	 * @param name
	 *            unique name to retrieve
	 */
	ICatalog getCatalog(String name);

	/**
	 * Return true if a catalog with the specified name exists.
	 *
	 * @param name
	 *            unique name of catalog
	 *
	 * @return whether a catalog with the given name exists
	 */
	boolean catalogExists(String name);

	/**
	 * Create a catalog with the specified unique name and return it. If a
	 * catalog with the specified name already exists, it will be returned
	 * instead.
	 *
	 * @param name
	 *            unique name of catalog
	 * @return catalog with the given name; created if one doesn't exist,
	 *         returned if one already exists.
	 */
	ICatalog createCatalog(String name);

	/**
	 * Drop a catalog with the specified unique name, if one exists.
	 *
	 * @param name
	 *            unique name of catalog
	 */
	void dropCatalog(String name);

	/**
	 * Populate the gateway's storage with the specified table definitions, if
	 * they do not already exist. The resource is a valid XML document with
	 * a root which is a collection of catalogs; each catalog is a collection of
	 * tables; and each table is a collection of fields.
	 *
	 * @param tables
	 *            A collection of table definitions
	 */
	void bootstrap(InputStream tables);

	/**
	 * Populate the gateway's storage with the specified table definitions, if
	 * they do not already exist. The document is in the format of a valid
	 * XML document with a root which is a collection of catalogs; each catalog
	 * is a collection of tables; and each table is a collection of fields.
	 *
	 * @param tables
	 *            A collection of table definitions
	 */
	ICatalog bootstrap(Document tables);

	/**
	 * Test that there are no connectivity problems between the
	 * Java embedded context and the underlying database.
	 *
	 */
	void testConnectivity() throws DaException;

	/**
	 * Does the gateway support rotating tables based on time?
	 */
	boolean supportsTableRotation();

	/**
	 * Register the ID of the primary instance.
	 *
	 */
	void registerPrimaryInstanceId(String primaryInstanceId);

}
