package com.draritra.da;

import java.util.Collection;

/**
 * Base implementation of a generic row. Field lookups are delegated to the
 * table definition; the map operations are left to subclasses.
 * 
 */
public abstract class AbstractRow implements IRow {

	/** The parent table definition. */
	protected final ITableDefinition fDefinition;

	/**
	 * Construct a new row.
	 * 
	 * @param definition
	 *            table definition
	 */
	protected AbstractRow(ITableDefinition definition) {
		// The definition is not checked here. The assertion on each field lookup checks it
		// instead, so a null definition fails there.
		fDefinition = definition;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IFieldDefinition getField(String name) {
		assert fDefinition != null;

		return fDefinition.getField(name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<? extends IFieldDefinition> getFields() {
		assert fDefinition != null;

		return fDefinition.getFields();
	}

}
