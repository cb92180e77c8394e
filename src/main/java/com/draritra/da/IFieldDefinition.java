package com.draritra.da;

/**
 * Generic definition of a field in a table.
 *
 */
public interface IFieldDefinition {

	/**
	 * Return the name of this field.
	 */
	String getName();

	/**
	 * Return the type of this field.
	 */
	FieldType getType();

	/**
	 * Return a hint value by the specified key or a default value.
	 *
	 * @param key hint key
	 * @param defaultValue default value
	 */
	<T> T getHint(String key, T defaultValue);

}
