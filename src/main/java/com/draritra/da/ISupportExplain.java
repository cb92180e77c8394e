package com.draritra.da;

import java.util.Map;

/**
 * An interface describing functionality for explaining a query plan.
 *
 */
public interface ISupportExplain {

	/**
	 * Return a query explanation. The result is generally a map/document that
	 * is specific to the implementation.
	 *
	 * @param ns (catalog/table) name
	 * @param criteriaInJson criteria in JSON format
	 * @return the database provided execution plan.
	 */
	Map<String, Object> getExplainPlan(String ns, String criteriaInJson);

}
