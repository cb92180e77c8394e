package com.draritra.da;

import java.util.List;
import java.util.Map;

/**
 * An interface describing functionality for retrieving the process list.
 *
 */
public interface ISupportProcessList {

	/**
	 * Return a list of current operations. The result is generally a list of
	 * maps/documents that are specific to the implementation.
	 *
	 */
	List<Map<String, Object>> getProcessList();

}
