package com.draritra.da;

import java.util.Map;

/**
 * An interface describing functionality for retrieving server statistics.
 *
 */
public interface ISupportStats {

	/**
	 * Return a map of statistics about the database server.
	 *
	 */
	Map<String, Object> getServerStats();

}
