package com.draritra.da;

import java.util.Collection;
import java.util.Map;

/**
 * A generic row containing data.
 *
 */
public interface IRow extends Map<String, Object> {

	/**
	 * Return the specified field by name, or null if one cannot be found.
	 */
	IFieldDefinition getField(String name);

	/**
	 * Return all of the field definitions.
	 */
	Collection<? extends IFieldDefinition> getFields();

}
