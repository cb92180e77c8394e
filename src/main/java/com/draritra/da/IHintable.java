package com.draritra.da;

/**
 * Interface for an object that can be 'hinted'.
 *
 */
public interface IHintable {

	/**
	 * Hint key indicating that a connection is to be used for storing or loading row-wise table definitions.
	 */
	String ROW_WISE_TABLE_DEFINITIONS = "$row_wise_table_definitions";

	/**
	 * Return the value of a hint by name, or null.
	 *
	 * @param key hint key to retrieve
	 * @return hint value, or null
	 */
	Object getHint(String key);

	/**
	 * Return the typed value of a hint by name, or a default value.
	 *
	 * @param key hint key to retrieve
	 * @param defaultValue default value
	 * @return hint value (typed), or default value
	 */
	<T> T getHint(String key, T defaultValue);

}
