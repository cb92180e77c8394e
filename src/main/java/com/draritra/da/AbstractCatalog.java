/*
 * Stores the owning gateway and the catalog name for subclasses, returning the name from both
 * getName and toString.
 */
package com.draritra.da;

/**
 * Base implementation of a catalog.
 *
 */
public abstract class AbstractCatalog implements ICatalog {

	protected final IGateway fGateway;
	protected final String fName;

	protected AbstractCatalog(IGateway gateway, String name) {
		// Checked only when assertions are enabled.
		assert gateway != null && name != null && !name.isEmpty();

		fGateway = gateway;
		fName = name;
	}

	@Override
	public IGateway getGateway() {
		return fGateway;
	}

	@Override
	public String getName() {
		return fName;
	}

	@Override
	public String toString() {
		return fName;
	}

}
