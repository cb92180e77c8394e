package com.draritra.da;

/**
 * Constants used in search operations.
 * 
 */
public class DataAccessConstants {

	/** Equals operator string. */
	public static final String EQUALS = "=";

	/** Not equals operator string. */
	public static final String NOT_EQUALS = "!=";

	/** Not in operator string. */
	public static final String NOT_IN = "NOT IN";

	/** In operator string. */
	public static final String IN = "IN";

	/** Like operator string. */
	public static final String LIKE = "LIKE";

	/** Less than operator string. */
	public static final String LESS_THAN = "<";

	/** Less than or equals operator string. */
	public static final String LESS_THAN_OR_EQUALS = "<=";

	/** Greater than operator string. */
	public static final String GREATER_THAN = ">";

	/** Greater than or equals operator string. */
	public static final String GREATER_THAN_OR_EQUALS = ">=";

	/** Not like operator string. */
	public static final String NOT_LIKE = "NOT LIKE";

	/** Contains operator string. */
	public static final String CONTAINS = "CONTAINS";

	/** Does not contain operator string. */
	public static final String DOES_NOT_CONTAIN = "DOES NOT CONTAIN";

	/** Starts with operator string. */
	public static final String STARTSWITH = "STARTSWITH";

	/** Starts with operator string. */
	public static final String STARTS_WITH = "STARTS WITH";

	/** End with operator string. */
	public static final String ENDSWITH = "ENDSWITH";

	/** Ends with operator string. */
	public static final String ENDS_WITH = "ENDS WITH";

	/** Count operator string. */
	public static final String COUNT = "count";

	/** Count distinct operator string. */
	public static final String COUNT_DISTINCT = "count(distinct";

	/** Value changes operator string. */
	public static final String CHANGES = "VALCHANGES";

	/** Value changes to operator string. */
	public static final String CHANGES_TO = "CHANGESTO";

	/** Value changes from operator string. */
	public static final String CHANGES_FROM = "CHANGESFROM";

	/** Dynamic operator string. */
	public static final String DYNAMIC = "DYNAMIC";

	/** Null operator string. */
	public static final String NULL = "NULL";

	/** Form field name for sys_id field. */
	public static final String SYS_ID = "sys_id";

	/** Internal field name for name column. */
	public static final String NAME = "name";

	/** Form field name for sys_name field. */
	public static final String SYS_NAME = "sys_name";

	/** Form field name for type. */
	public static final String TYPE = "type";

	/** Form field name for collection field. */
	public static final String COLLECTION = "collection";

	/** Form field name for element field. */
	public static final String ELEMENT = "element";

	/** Form field name for sys_class_name field. */
	public static final String SYS_CLASS_NAME = "sys_class_name";

	/** Form field name for sys_created_by field. */
	public static final String SYS_CREATED_BY = "sys_created_by";

	/** Form field name for sys_created_on field. */
	public static final String SYS_CREATED_ON = "sys_created_on";

	/** Form field name for sys_updated_by field. */
	public static final String SYS_UPDATED_BY = "sys_updated_by";

	/** Form field name for sys_updated_on field. */
	public static final String SYS_UPDATED_ON = "sys_updated_on";

	public static final String DATABASE = "database";

	public static final String INDEX = "index";

	public static final String UNIQUE = "unique";

	public static final String SPARSE = "sparse";

	public static final String TIME_IN_ROTATION = "TIME_IN_ROTATION";

	public static final String COMMENT = "$comment";

	public static final String HINTS = "hints";

	/**
	 * TypeConverter tries this SimpleDateFormat pattern first. It must stay ahead of the date-only
	 * pattern there: parsing accepts a matching prefix, so the date-only pattern would also accept
	 * full date-time text and drop the time.
	 */
	public static final String INTERNAL_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * ZERO and ONE are the texts TypeConverter reads as false and true for BOOLEAN fields.
	 */
	public static final String ZERO = "0";

	public static final String ONE = "1";

	/**
	 * Private constructor to disallow instantiation.
	 */
	private DataAccessConstants() {
	}

}
