package com.draritra.da;

import com.draritra.da.query.Operator;

/**
 * Base implementation of a query capabilities object.
 *
 */
public abstract class AbstractQueryCapabilities implements IQueryCapabilities {

	/**
	 * Determine if the specified aggregate function is valid.
	 *
	 * @param function aggregate function
	 */
	@Override
	public boolean isValid(Operator.Aggregate function, FieldType fieldType) {
		// by default, all aggregate functions are valid
		return true;
	}

}
