package com.draritra.da;

import com.draritra.da.query.Criteria;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

/**
 * Convenience interface for performing operations on tables.
 *
 */
public interface ITable {

	/**
	 * Return the unique name of this table.
	 */
	String getTableName();

	/**
	 * Return a table definition describing this table.
	 */
	ITableDefinition getTableDefinition();

	/**
	 * Return the parent catalog of this table.
	 */
	ICatalog getCatalog();

	/**
	 * Return a new row for this table.
	 */
	IRow newRow();

	/**
	 * Insert the specified values into the table.
	 *
	 * @param valuesList collection of values to insert
	 */
	void insert(Map<String, Object> valuesList);

	/**
	 * Insert the specified rows into the table.
	 *
	 * @param rows collection of rows to insert
	 */
	void insert(Collection<IRow> rows);

	/**
	 * Update the records in the table identified by the criteria with the
	 * specified values.
	 *
	 * @param criteria criteria (usually the record ID)
	 * @param values new values
	 */
	void update(Criteria criteria, Map<String, Object> values);

	/**
	 * Update the records in the table identified by the criteria with the
	 * specified values. The upsert option is passed directly to the gateway.
	 *
	 * @param criteria criteria (usually the record ID)
	 * @param values new values
	 * @param upsert option to upsert
	 */
	void update(Criteria criteria, Map<String, Object> values, boolean upsert);

	/**
	 * Delete all records from the table identified by the criteria.
	 *
	 * @param criteria criteria (usually the record ID)
	 */
	void delete(Criteria criteria);

	/**
	 * Delete all records from the table identified by the criteria. The justOne
	 * option is passed directly to the gateway.
	 *
	 * @param criteria criteria (usually the record ID)
	 * @param justOne option to delete just one
	 */
	void delete(Criteria criteria, boolean justOne);

	/**
	 * Execute the search criteria against the table, returning a result set.
	 *
	 * @param criteria search criteria
	 * @return result set
	 */
	IQueryResult query(Criteria criteria);

	/**
	 * Query the table and assume only one record is returned.
	 *
	 * @param criteria search criteria
	 */
	IRow querySingleRow(Criteria criteria);

	/**
	 * Find a single value from the specified records.
	 *
	 * @param criteria search criteria
	 * @param columnName column name to pull from (optional)
	 */
	Optional<Object> queryScalar(Criteria criteria, Optional<String> columnName);

	/**
	 * Return query language restrictions or capabilities.
	 */
	IQueryCapabilities getQueryCapabilities();

	/**
	 * Set a 'write concern' hint for operations which modify data. Certain
	 * storage engines (like MongoDB) support this option for handling multiple
	 * instances (aka replicas).
	 *
	 * @param writeConcern write concern
	 */
	void setWriteConcern(WriteConcern writeConcern);

}
