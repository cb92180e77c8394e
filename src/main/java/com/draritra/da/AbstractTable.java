/*
 * Wraps a table definition and takes the table name and catalog from it.
 */
package com.draritra.da;

/**
 * Base implementation of a table.
 *
 */
public abstract class AbstractTable implements ITable {

	protected final ITableDefinition fDefinition;

	/**
	 * The definition must be non-null, because getTableName, getCatalog and toString all
	 * dereference it.
	 */
	protected AbstractTable(ITableDefinition definition) {
		fDefinition = definition;
	}

	@Override
	public String getTableName() {
		return fDefinition.getName();
	}

	@Override
	public ICatalog getCatalog() {
		return fDefinition.getCatalog();
	}

	@Override
	public ITableDefinition getTableDefinition() {
		return fDefinition;
	}

	@Override
	public String toString() {
		return getTableName();
	}

}
