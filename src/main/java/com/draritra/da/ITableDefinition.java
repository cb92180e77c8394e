package com.draritra.da;

import java.util.Collection;

/**
 * Generic definition of a table.
 *
 */
public interface ITableDefinition {

	/**
	 * Return the catalog that contains this table, or null if it is the root of a catalog.
	 */
	ICatalog getCatalog();

	/**
	 * Return the name of this table. Cannot be null or empty.
	 */
	String getName();

	/**
	 * Return a handle to the specified field by name, or null if one does not exist.
	 *
	 * @param name field name
	 * @return the field definition with the specified name
     */
	IFieldDefinition getField(String name);

	/**
	 * Return a collection of the field definitions in this table. This
	 * includes fields in all parent tables.
	 */
	Collection<? extends IFieldDefinition> getFields();

	/**
	 * Return the parent table, or null if one does not exist.
	 */
	ITableDefinition getParent();

	/**
	 * Returns a 'write concern' that is the union of this table definition and
	 * its parent. If the local value is not set, then the parent's value is
	 * returned.
	 */
	WriteConcern getWriteConcern();

}
