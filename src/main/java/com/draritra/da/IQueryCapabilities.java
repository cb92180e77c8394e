package com.draritra.da;

import com.draritra.da.query.Operator;

/**
 * An object designed to describe a particular {@link IGateway}'s capabilities while processing a query.
 *
 */
public interface IQueryCapabilities {

	/**
	 * Determine if the specified aggregate function is valid.
	 *
	 * @param function aggregate function
	 */
	boolean isValid(Operator.Aggregate function, FieldType fieldType);

}
