/*
 * Three enums of operator kinds (comparison predicates, aggregates and date functions), each
 * constant carrying one or more textual ids. Each enum fills a static lookup map when the class is
 * initialized, so its forId can turn text into a constant. Predicates also carry a negation flag,
 * and functions carry a result FieldType.
 */
package com.draritra.da.query;

import com.google.common.collect.Maps;
import com.draritra.da.FieldType;

import java.util.Map;

/**
 * Collection of operators: predicates used in comparisons, aggregates, and functions.
 */
public interface Operator {

	public static enum Predicate implements Operator {

		EQUALS(new String[] {"="}),

		NOT_EQUALS(new String[] {"!="}, true),
		
		IN(new String[] {"IN"}),
		
		NOT_IN(new String[] {"NOT IN"}, true),
		
		GREATER_THAN(new String[] {">"}),
		
		GREATER_THAN_OR_EQUALS(new String[] {">="}),
		
		LESS_THAN(new String[] {"<"}),
		
		LESS_THAN_OR_EQUALS(new String[] {"<="}),
				
		LIKE(new String[] {"LIKE"}),
		
		NOT_LIKE(new String[] {"NOT LIKE"}, true),
		
		CONTAINS(new String[] {"CONTAINS"}),
		
		NOT_CONTAINS(new String[] {"DOES NOT CONTAIN"}, true),
		
		STARTS_WITH(new String[] {"STARTS WITH", "STARTSWITH"}),
		
		ENDS_WITH(new String[] {"ENDS WITH", "ENDSWITH"}),
		
		CHANGES(new String[] {"VALCHANGES"}),

		CHANGES_TO(new String[] {"CHANGESTO"}),

		CHANGES_FROM(new String[] {"CHANGESFROM"}),
		
		DYNAMIC(new String[] {"DYNAMIC"})
		
		;
		
		/**
		 * This must be declared after the constants and before the static block, because enum
		 * constants are created first and this field must already exist when the block runs.
		 */
		private static Map<String,Operator.Predicate> fMap = Maps.newHashMap();
		
		static {
			for (Operator.Predicate pred : Operator.Predicate.values()) {
				// Each id is stored as written, fully uppercased and fully lowercased. \"starts
				// with\" and \"STARTS WITH\" resolve, but mixed forms such as \"Starts With\" do
				// not.
				for (String id : pred.fIds) {
					fMap.put(id, pred);
					fMap.put(id.toUpperCase(), pred);
					fMap.put(id.toLowerCase(), pred);
				}
			}
		}
		
		private String [] fIds;
		
		/**
		 * True only for NOT_EQUALS, NOT_IN, NOT_LIKE and NOT_CONTAINS, the constants built with
		 * the two-argument constructor.
		 */
		private boolean fNegative = false;
		
		private Predicate(String [] ids) { fIds = ids; }

		private Predicate(String [] ids, boolean negative) { 
			fIds = ids; 
			fNegative = negative;
		}

		String [] getIds() { return fIds; }

		/**
		 * The first id listed; STARTS_WITH gives \"STARTS WITH\", not \"STARTSWITH\".
		 */
		public String getDefaultId() { return fIds[0]; }
		
		public boolean isNegated() { return fNegative; }
		
		public static Operator.Predicate forId(String id) { 
			// Unknown ids throw IllegalArgumentException rather than returning null; a null id is
			// also not in the map and throws.
			if (!fMap.containsKey(id)) throw new IllegalArgumentException("Unknown predicate: " + id);
			return fMap.get(id);
		}
		
	}
	
	public static enum Aggregate implements Operator {
		
		COUNT(new String[] {"count"}),
		
		COUNT_DISTINCT(new String[] {"count(distinct"}),
		
		SUM(new String[] {"SUM"}),
		
		MIN(new String[] {"MIN"}),
		
		MAX(new String[] {"MAX"}),
		
		AVG(new String[] {"AVG"}),
		
		MEAN(new String[] {"MEAN"}),
		
		MEDIAN(new String[] {"MEDIAN"})
		;

		private static Map<String,Operator.Aggregate> fMap = Maps.newHashMap();
		
		static {
			for (Operator.Aggregate agg : Operator.Aggregate.values()) {
				for (String id : agg.fIds) {
					// Ids are registered in all three case forms, so \"count\" and \"COUNT\" both
					// map to COUNT.
					fMap.put(id, agg);
					fMap.put(id.toUpperCase(), agg);
					fMap.put(id.toLowerCase(), agg);
				}
			}
		}

		private String [] fIds;
		
		private Aggregate(String [] ids) { fIds = ids; }
				
		String [] getIds() { return fIds; }
		
		public static Operator.Aggregate forId(String id) { 
			// As with predicates, an unknown or null id throws IllegalArgumentException.
			if (!fMap.containsKey(id)) throw new IllegalArgumentException("Unknown aggregate: " + id);
			return fMap.get(id);
		}
		
	}

/** 
 * An enum that represents valid Functions.
 */
	public static enum Function implements Operator {

		YEAR(new String[] {"YEAR"}, FieldType.INTEGER),

		QUARTER(new String[] {"QUARTER"}, FieldType.INTEGER),
		
		MONTH(new String[] {"MONTH"}, FieldType.INTEGER),
		
		WEEK(new String[] {"WEEK"}, FieldType.INTEGER),
		
		/**
		 * \"DAY\" is an extra alias that resolves to day of week, not day of month.
		 */
		DAY_OF_WEEK(new String[] {"DAY_OF_WEEK", "DAYOFWEEK", "DAY"}, FieldType.INTEGER),

		DAY_OF_MONTH(new String[] {"DAY_OF_MONTH", "DAYOFMONTH"}, FieldType.INTEGER),

		HOUR(new String[] {"HOUR"}, FieldType.INTEGER)

		;

		private static Map<String,Operator.Function> fMap = Maps.newHashMap();
		
		static {
			for (Operator.Function opr : Operator.Function.values()) {
				for (String id : opr.fIds) {
					fMap.put(id, opr);
					fMap.put(id.toUpperCase(), opr);
					fMap.put(id.toLowerCase(), opr);
				}
			}
		}
		
		private String [] fIds;

		/**
		 * The result type reported by the function; every constant here declares INTEGER.
		 */
		private FieldType fType;
		
		private Function(String [] ids, FieldType returnType) { 
			fIds = ids; 
			fType = returnType;
		}
		
		String [] getIds() { return fIds; }

		public FieldType getType() { return fType; }

		public static Operator.Function forId(String id) { 
			// Lookup follows the same three-case rule, so \"dayofweek\" and \"DAYOFWEEK\" resolve,
			// while \"DayOfWeek\" throws.
			if (!fMap.containsKey(id)) throw new IllegalArgumentException("Unknown function: " + id);
			return fMap.get(id);
		}
		
	}

}
