/*
 * Static factory methods that turn field names, plain values and operator constants into query
 * nodes. Names become DaPath, values become DaLiteral, comparisons become DaSimplePredicate tagged
 * with an Operator.Predicate, AND/OR groups become DaCompoundPredicate, and aggregates and date
 * functions become DaFunction. Most String-taking overloads wrap the name with field(...), and
 * most value-taking overloads wrap the value with literal(...), before delegating to the
 * Expression-based overload. Each chain therefore ends in a single constructor call. No state is
 * kept between calls, so the methods can be called in any order.
 */
package com.draritra.da.query;

import com.google.common.collect.Lists;
import com.draritra.da.FieldType;
import com.draritra.da.jpa.DaCompoundPredicate;
import com.draritra.da.jpa.DaCompoundSelection;
import com.draritra.da.jpa.DaFunction;
import com.draritra.da.jpa.DaLiteral;
import com.draritra.da.jpa.DaOrder;
import com.draritra.da.jpa.DaPath;
import com.draritra.da.jpa.DaRoot;
import com.draritra.da.jpa.DaSimplePredicate;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.criteria.CompoundSelection;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Selection;

/**
 * Utility class providing static methods for constructing predicates, functions, selection specifications, etc. These methods are modeled
 * after the methods defined on {@link javax.persistence.criteria.CriteriaBuilder}.
 */
public final class Expressions {

	/**
	 * Holds only static members, so the private constructor is the only constructor and no
	 * instance is ever made.
	 */
	private Expressions() { } // prevent construction
    /** Path expression for the named field. */	
	public static <T> Expression<T> field(String fieldName) { return new DaPath<T>(fieldName); }

    /** Path expression for the named field with the given type. */	
	public static <T> Expression<T> field(String fieldName, FieldType type) {
		// The type is set on the path after construction; the one-argument field(...) never calls
		// setType and leaves the type as DaPath's default.
		DaPath<T> expression = new DaPath<T>(fieldName);
		expression.setType(type);
		return expression;
	}

    /** Generates a list of order by clauses, which can be a combination of field names (string) and Expressions. */
	public static List<Order> asc(List<?> fieldNames) {
		// A null or empty list yields an immutable empty list, so callers must not add to the
		// result.
		if ((fieldNames == null) || fieldNames.size() == 0) return Collections.emptyList();

		// Capacity matches the input because each element produces exactly one Order.
		List<Order> answer = Lists.newArrayListWithCapacity(fieldNames.size());

		// Each entry is checked by runtime type: a String is resolved through field(...), and an
		// Expression is used as is. Anything else, including a null entry, throws
		// IllegalArgumentException; for example, [\"name\", 42] fails on 42 with \"Unknown Order
		// field: 42\".
		for (Object name : fieldNames) {
			if (name instanceof String) answer.add(asc(field((String)name)));
			else if (name instanceof Expression<?>) answer.add(asc((Expression<?>)name));
			else throw new IllegalArgumentException("Unknown Order field: " + name);
		}
		return answer;
	}

    /** {@code FIELDNAME ASC} in string form. */	
	public static Order asc(String fieldName) { return asc(field(fieldName)); }
	
    /** Ascending order on the expression. */	
	public static Order asc(Expression<?> expression) { return new DaOrder(expression, true); }
	
	/** Generates a list of ordered clauses, all in a descending order. If the list is empty, no ordering. */
	public static List<Order> desc(List<String> fieldNames) {
		// Unlike asc(List), only field-name strings are accepted here, and null or empty input
		// gives an immutable empty list.
		if ((fieldNames == null) || fieldNames.size() == 0) return Collections.emptyList();

		List<Order> answer = Lists.newArrayListWithCapacity(fieldNames.size());

		// Each name becomes a path and then a descending DaOrder, keeping the list order;
		// [\"a\",\"b\"] sorts by a DESC, then b DESC.
		for (String name : fieldNames) answer.add(desc(field(name)));
		return answer;
	}

    /** {@code FIELDNAME DESC} in string form. */	
	public static Order desc(String fieldName) { return desc(field(fieldName)); }

    /** Descending order on the expression. */	
	public static Order desc(Expression<?> expression) { return new DaOrder(expression, false); }

    /** Counts all instances of a field (COUNT). */	
	public static Selection<?> count(String attribute) { return count(field(attribute)); }

    /** Counts all instances of a field (COUNT). */	
	public static Expression<Long> count(Expression<?> attribute) { return new DaFunction<Long>(Operator.Aggregate.COUNT, attribute); }

    /** Counts all DISTINCT (single) instances of a field (COUNT DISTINCT). */	
	public static Selection<?> countDistinct(String attribute) { return countDistinct(field(attribute)); }

    /** Counts all DISTINCT (single) instances of a field (COUNT DISTINCT). */	
	public static Expression<Long> countDistinct(Expression<?> attribute) { return new DaFunction<Long>(Operator.Aggregate.COUNT_DISTINCT, attribute); }

    /** Counts rows (count('*')). */
	public static Expression<Long> rowCount() {
		// A DaRoot in place of a field path makes COUNT apply to whole rows rather than to one
		// attribute.
		return count(new DaRoot());  // {@code count('*')}
	}

    /** Counts rows (count('*')). */
	public static Expression<Long> rowCount(String alias) {
		// alias(...) is declared to return a Selection, so the cast restores the Expression<Long>
		// type of the aliased count.
		return (Expression<Long>) count(new DaRoot()).alias(alias);  // {@code count('*')}
	}

    /** Computes the maximum of an attribute (MAX). */
	public static Selection<?> max(String attribute) { return max(field(attribute)); }

    /** Computes the maximum of an attribute (MAX). */
	public static Expression<Long> max(Expression<?> attribute) { return new DaFunction<Long>(Operator.Aggregate.MAX, attribute); }

	/**
	 * Name-based form of min; wraps the name with field(...) and builds a MIN DaFunction.
	 */
	public static Selection<?> min(String attribute) { return min(field(attribute)); }

	/**
	 * Declared as Long, like every other aggregate factory here, whatever the attribute's own
	 * type.
	 */
	public static Expression<Long> min(Expression<?> attribute) { return new DaFunction<Long>(Operator.Aggregate.MIN, attribute); }

	public static Selection<?> avg(String attribute) { return avg(field(attribute)); }

	/**
	 * AVG result is also declared Long, following the same pattern as the other aggregates.
	 */
	public static Expression<Long> avg(Expression<?> expression) { return new DaFunction<Long>(Operator.Aggregate.AVG, expression); }

	/**
	 * Trace for equal(\"status\", \"open\"): the name becomes a DaPath, the value becomes a
	 * DaLiteral through the next overload, and both end in DaSimplePredicate(EQUALS, path,
	 * literal).
	 */
	public static <T> Predicate equal(String fieldName, T value) { return equal(field(fieldName), value); }

	/**
	 * When y's static type is already an Expression, the third overload is chosen instead, so
	 * expressions are never wrapped in a second literal.
	 */
	public static <T> Predicate equal(Expression<?> x, T y) { return equal(x, literal(y)); }

	public static Predicate equal(Expression<?> x, Expression<?> y) { return new DaSimplePredicate(Operator.Predicate.EQUALS, x, y); }

	public static <T> Predicate notEqual(String fieldName, T value) { return notEqual(field(fieldName), value); }

	public static <T> Predicate notEqual(Expression<?> x, T y) { return notEqual(x, literal(y)); }

	public static Predicate notEqual(Expression<?> x, Expression<?> y) { return new DaSimplePredicate(Operator.Predicate.NOT_EQUALS, x, y); }

	public static <T> Predicate startsWith(String fieldName, String pattern) { return startsWith(field(fieldName), pattern); }
    
	/**
	 * The Callable itself, not its result, is wrapped unevaluated as the literal value.
	 */
	public static <T> Predicate startsWith(String fieldName, Callable<Comparable<?>> pattern) { return new DaSimplePredicate(Operator.Predicate.STARTS_WITH, field(fieldName), literal(pattern)); }

	/**
	 * The pattern is passed as a literal string operand; no wildcard characters are added here.
	 */
	public static <T> Predicate startsWith(Expression<?> x, String pattern) { return new DaSimplePredicate(Operator.Predicate.STARTS_WITH, x, literal(pattern)); }

	public static <T> Predicate endsWith(String fieldName, String pattern) { return endsWith(field(fieldName), pattern); }

	public static <T> Predicate endsWith(String fieldName, Callable<String> pattern) { return new DaSimplePredicate(Operator.Predicate.ENDS_WITH, field(fieldName), literal(pattern)); }

	public static <T> Predicate endsWith(Expression<?> x, String pattern) { return new DaSimplePredicate(Operator.Predicate.ENDS_WITH, x, literal(pattern)); }

	public static <T> Predicate contains(String fieldName, String pattern) { return contains(field(fieldName), pattern); }

	public static <T> Predicate contains(String fieldName, Callable<String> pattern) { return new DaSimplePredicate(Operator.Predicate.CONTAINS, field(fieldName), literal(pattern));	}

	public static <T> Predicate contains(Expression<?> x, String pattern) { return new DaSimplePredicate(Operator.Predicate.CONTAINS, x, literal(pattern)); }

	public static <T> Predicate notContains(String fieldName, String pattern) { return notContains(field(fieldName), pattern); }

	public static <T> Predicate notContains(String fieldName, Callable<String> pattern) { return new DaSimplePredicate(Operator.Predicate.NOT_CONTAINS, field(fieldName), literal(pattern)); }

	public static <T> Predicate notContains(Expression<?> x, String pattern) { return new DaSimplePredicate(Operator.Predicate.NOT_CONTAINS, x, literal(pattern)); }

	public static <T> Predicate in(String fieldName, Collection<T> values) { return in(field(fieldName), values); }

	@SafeVarargs 
	public static <T> Predicate in(Expression<?> expression, T...values) { return in(expression, Arrays.asList(values)); }

	/**
	 * The whole collection becomes one literal operand rather than one literal per element.
	 */
	public static <T> Predicate in(Expression<?> expression, Collection<?> values) { return new DaSimplePredicate(Operator.Predicate.IN, expression, new DaLiteral<Collection<?>>(values)); }

	public static <T> Predicate in(Expression<?> expression, DaLiteral<?> collection) { return new DaSimplePredicate(Operator.Predicate.IN, expression, collection); }

	/**
	 * Lets the right-hand side be any expression, such as a path or a function, instead of a
	 * constant collection.
	 */
	public static <T> Predicate in(Expression<?> expression, Expression<?> values) { return new DaSimplePredicate(Operator.Predicate.IN, expression, values); }

	public static <T> Predicate notIn(String fieldName, Collection<T> values) { return notIn(field(fieldName), values); }

	@SafeVarargs 
	public static <T> Predicate notIn(Expression<?> expression, T...values) { return notIn(expression, Arrays.asList(values)); }

	/**
	 * The same shape as in(...), with NOT_IN; the collection is again one literal.
	 */
	public static <T> Predicate notIn(Expression<?> expression, Collection<?> values) { return new DaSimplePredicate(Operator.Predicate.NOT_IN, expression, new DaLiteral<Collection<?>>(values)); }

	public static <T> Predicate notIn(Expression<?> expression, DaLiteral<?> collection) { return new DaSimplePredicate(Operator.Predicate.NOT_IN, expression, collection); }

	public static Predicate nil(String fieldName) { return nil(field(fieldName)); }

	/**
	 * The (Object) cast selects the generic value overload, so null is wrapped as a literal.
	 * Without it, the more specific equal(Expression, Expression) would receive a bare null as its
	 * second operand.
	 */
	public static Predicate nil(Expression<?> x) { return equal(x, (Object) null); }

	public static Predicate notNil(String fieldName) { return notNil(field(fieldName)); }

	/**
	 * Same cast reasoning as nil: a null literal compared with NOT_EQUALS.
	 */
	public static Predicate notNil(Expression<?> x) { return notEqual(x, (Object) null); }

	public static <T> Predicate lessThan(String fieldName, T value) { return lessThan(field(fieldName), value); }

	public static <Y> Predicate lessThan(Expression<?> x, Y y) { return lessThan(x, literal(y)); }

	public static Predicate lessThan(Expression<?> x, Expression<?> y) { return new DaSimplePredicate(Operator.Predicate.LESS_THAN, x, y); }

	public static <T> Predicate lessThanOrEqual(String fieldName, T value) { return lessThanOrEqual(field(fieldName), value); }

	/**
	 * The bound ties the value's type to the expression's type at compile time; the built node is
	 * the same as for lessThan.
	 */
	public static <Y> Predicate lessThanOrEqual(Expression<? extends Y> x, Y y) { return lessThanOrEqual(x, literal(y)); }

	public static <Y> Predicate lessThanOrEqual(Expression<? extends Y> x, Expression<?> y) { return new DaSimplePredicate(Operator.Predicate.LESS_THAN_OR_EQUALS, x, y); }

	public static <T> Predicate greaterThan(String fieldName, T value) { return greaterThan(field(fieldName), value); }

	public static <Y> Predicate greaterThan(Expression<?> x, Y y) { return greaterThan(x, literal(y)); }
	public static <Y> Predicate greaterThan(Expression<?> x, Expression<?> y) { return new DaSimplePredicate(Operator.Predicate.GREATER_THAN, x, y); }

	public static <T> Predicate greaterThanOrEqual(String fieldName, T value) { return greaterThanOrEqual(field(fieldName), value); }

	public static <T> Predicate greaterThanOrEqual(Expression<?> expression, T value) { return greaterThanOrEqual(expression, literal(value)); }

	public static Predicate greaterThanOrEqual(Expression<?> x, Expression<?> y) { return new DaSimplePredicate(Operator.Predicate.GREATER_THAN_OR_EQUALS, x, y); }

	public static Predicate like(Expression<String> expression, String pattern) { return new DaSimplePredicate(Operator.Predicate.LIKE, expression, literal(pattern)); }

	public static Predicate notLike(Expression<String> expression, String pattern) { return new DaSimplePredicate(Operator.Predicate.NOT_LIKE, expression, literal(pattern)); }

	/**
	 * Both bounds are wrapped as literals before delegation, so between(\"age\", 18, 65) compares
	 * age with literal 18 and literal 65.
	 */
	public static <T> Predicate between(String fieldName, T x, T y) { return between(field(fieldName), literal(x), literal(y)); }

	public static <Y> Predicate between(Expression<? extends Y> v, Expression<?> x, Expression<?> y) { 
		// Inclusive on both ends: v >= x AND v <= y. With x=18 and y=65, the values 18 and 65 both
		// match, while 17 and 66 do not.
		return new DaCompoundPredicate(Predicate.BooleanOperator.AND, greaterThanOrEqual(v, x), lessThanOrEqual(v, y)); 
	}

	public static <T> Predicate notBetween(String fieldName, T x, T y) { return notBetween(field(fieldName), literal(x), literal(y)); }

	public static <Y> Predicate notBetween(Expression<? extends Y> v, Expression<?> x, Expression<?> y) { 
		// The exact complement of between: v < x OR v > y. With 18 and 65, only values outside
		// 18..65 match.
		return new DaCompoundPredicate(Predicate.BooleanOperator.OR, lessThan(v, x), greaterThan(v, y)); 
	}

	/**
	 * Create a negation of the given restriction.
	 *
	 * @param predicate restriction to be negated
	 *
	 * @return predicate negating the given restriction
	 */
	public static Predicate not(final Predicate predicate) { return predicate.not(); }

	/**
	 * Create a conjunction of the given restriction.
	 *
	 * @param x operand predicates
	 * @param y operand predicates
	 * @return and predicate
	 */
	public static Predicate and(final Predicate x, final Predicate y) { return and(new Predicate[] { x, y} ); }

	/** 
	 * Create a conjunction of the given restrictions.
	 *  
	 * @param restrictions boolean expressions to be anded
	 * @return and predicate
	 */
	public static Predicate and(final Predicate... restrictions) { return and(Arrays.asList(restrictions)); }
	
	/** 
	 * Create a conjunction of the given restrictions.
	 *  
	 * @param restrictions boolean expressions to be anded
	 * @return and predicate
	 */
	public static Predicate and(final List<? extends Expression<Boolean>> restrictions) { 
		// The check runs only when JVM assertions are enabled; otherwise an empty list falls
		// through to the compound branch.
		assert !restrictions.isEmpty() : "restrictions cannot be empty";		
		// A single restriction is returned itself, with no wrapper, so it must actually be a
		// Predicate or the cast fails. Two or more become one AND node.
		return restrictions.size() == 1 ? (Predicate) restrictions.get(0) : new DaCompoundPredicate(Predicate.BooleanOperator.AND, restrictions); 
	}	

	/**
	 * Take the input predicate and append additional restrictions to it in an 'and' fashion.
	 * 
	 * @param input a DaSimplePredicate or a DaCompoundPredicate; anything else is ignored and only the additional restrictions are used.
	 * @param additionalRestrictions list of additional restrictions in an 'AND' fashion. Each must be defined.
	 */
	public static Predicate createOrAppendAndCompoundPredicate(final Predicate input, final List<Predicate> additionalRestrictions) {
		// A simple predicate becomes the first operand of a new AND, followed by the extras. With
		// an empty extras list, and(...) returns the input itself.
		if (input instanceof DaSimplePredicate) {
			List<Predicate> restrictions = Lists.newArrayList(input);
			restrictions.addAll(additionalRestrictions);
			return and(restrictions);
		} else if (input instanceof DaCompoundPredicate) {
			DaCompoundPredicate compound = (DaCompoundPredicate) input;
			// AND compounds are flattened: (a AND b) plus [c] gives AND(a, b, c) rather than a
			// nested AND.
			if (compound.getOperator().equals(Predicate.BooleanOperator.AND)) {
				final List<Expression<Boolean>> restrictions = Lists.newArrayList();
				restrictions.addAll(compound.getExpressions());
				restrictions.addAll(additionalRestrictions);
				return and(restrictions);
			} else if (compound.getOperator().equals(Predicate.BooleanOperator.OR)) {				
				List<Predicate> restrictions = Lists.newArrayList(input);
				restrictions.addAll(additionalRestrictions);
				return and(restrictions);				
			} else {
				throw new IllegalArgumentException("Unknown compound operator: " + compound);
			}
		} else {
			// Any other input, including null, is dropped, so at least one additional restriction
			// is needed to satisfy and(...).
			return and(additionalRestrictions);
		}
	}

	/**
	 * Create a disjunction of the given restrictions.
	 *  
	 * @param x operand predicates
	 * @param y operand predicates
	 * @return or predicate
	 */	
	public static Predicate or(final Predicate x, final  Predicate y) { return or(new Predicate[] { x, y }); }

	/**
	 * Create a disjunction of the given restrictions.
	 *  
	 * @param restrictions boolean expressions to be ored
	 * @return or predicate
	 */	
	public static Predicate or(final Predicate... restrictions) { return or(Arrays.asList(restrictions)); }

	public static Predicate or(final List<Predicate> restrictions) {
		// As with and(...), the emptiness check applies only with assertions enabled.
		assert !restrictions.isEmpty() : "restrictions cannot be empty";
		// no sense in oring a single restriction
		return restrictions.size() == 1 ? restrictions.get(0) : new DaCompoundPredicate(Predicate.BooleanOperator.OR, restrictions);
	}
	
	/**
	 * field(...) is generic, so its result is inferred here as Expression<Long> to fit the
	 * overload below.
	 */
	public static Expression<Long> year(String fieldName) { return year(field(fieldName)); }

	/**
	 * Wraps the expression in a YEAR function node; the date-part factories below follow the same
	 * pattern with their own Operator.Function.
	 */
	public static Expression<Long> year(Expression<Long> expression) { return new DaFunction<Long>(Operator.Function.YEAR, expression); }

	public static Expression<Long> quarter(String fieldName) { return quarter(field(fieldName)); }

	public static Expression<Long> quarter(Expression<Long> expression) { return new DaFunction<Long>(Operator.Function.QUARTER, expression); }

	public static Expression<Long> month(String fieldName) { return month(field(fieldName)); }

	public static Expression<Long> month(Expression<Long> expression) { return new DaFunction<Long>(Operator.Function.MONTH, expression); }

	public static Expression<Long> week(String fieldName) { return week(field(fieldName)); }

	public static Expression<Long> week(Expression<Long> expression) { return new DaFunction<Long>(Operator.Function.WEEK, expression); }

	public static Expression<Long> dayOfWeek(String fieldName) { return dayOfWeek(field(fieldName)); }

	public static Expression<Long> dayOfWeek(Expression<Long> expression) { return new DaFunction<Long>(Operator.Function.DAY_OF_WEEK, expression); }

	/**
	 * Only an Expression form exists for this date part, so callers wrap names with field(...)
	 * themselves.
	 */
	public static Expression<Long> dayOfMonth(Expression<Long> expression) { return new DaFunction<Long>(Operator.Function.DAY_OF_MONTH, expression); }

	public static Expression<Long> hour(String fieldName) { return hour(field(fieldName)); }

	public static Expression<Long> hour(Expression<Long> expression) { return new DaFunction<Long>(Operator.Function.HOUR, expression); }

	/**
	 * All arguments are passed through unchanged, with the first one serving as the function's
	 * first operand.
	 */
	public static <T> Expression<T> function(Operator.Function operation, Expression<?>... nameAndParms) { return new DaFunction<T>(operation, nameAndParms); }

	/** 
	 * Applies the function to the named field followed by the given parameters.
	 */
	public static <T> Expression<T> function(Operator.Function operation, String attribute, Expression<?>... parms) { 
		// The named field's path is placed first, then the extra parameters in their given order;
		// function(op, \"d\", p) gives operands [path d, p].
		final List<Expression<?>> coll = Lists.newArrayList();
		coll.add(field(attribute));
		coll.addAll(Arrays.asList(parms));
		return new DaFunction<T>(operation, coll); 
	}

	public static <T> Expression<T> function(Operator.Function operation, String attribute, String alias, Expression<?>... parms) {
		Expression<T> result = function(operation, attribute, parms);
		// The alias is applied only when given, and the function node is returned whatever
		// alias(...) returns.
		if (alias != null) result.alias(alias);
		return result;
	}

	/** Constant value expression. */
	public static <T> Expression<T> literal(T value) { return new DaLiteral<>(value); }

	/** Constant value expression of the given type. */
	public static <T> Expression<T> literal(T value, FieldType type) { 
		// Mirrors field(name, type): the literal is built first, then typed.
		DaLiteral<T> literal = new DaLiteral<>(value);
		literal.setType(type);
		return literal;
	}

	/**
	 * The whole list becomes one literal operand, which suits IN-style operators. Overload
	 * resolution picks this form whenever the static type is a List.
	 */
	public static Predicate predicate(Operator.Predicate operator, String fieldName, List<?> values) { return predicate(operator, field(fieldName), literal(values)); }

	/**
	 * Any other value becomes a single literal; this lets callers choose the operator at run time,
	 * for example from Operator.Predicate.forId.
	 */
	public static Predicate predicate(Operator.Predicate operator, String fieldName, Object value) { return predicate(operator, field(fieldName), literal(value)); }

	public static Predicate predicate(Operator.Predicate operator, Expression<?> expression, Object value) { return predicate(operator, expression, literal(value)); }

	public static Predicate predicate(Operator.Predicate operator, Expression<?> x, Expression<?> y) { return new DaSimplePredicate(operator, x, y); }

	/**
	 * Passing a null alias leaves the selection unaliased.
	 */
	public static Selection<?> selectionAggregation(Operator.Aggregate operation, String field) { return selectionAggregation(operation, field, null); }

	public static Selection<?> selectionAggregation(Operator.Aggregate operation, String field, String alias) {
		Selection<?> result = aggregation(operation, field);
		// Here the selection returned by alias(...) replaces the original result.
		if (alias != null) result = result.alias(alias);
		return result;
	}

	/**
	 * The field name is resolved to a path, and the aggregate is typed Long whatever the
	 * operation.
	 */
	public static Expression<?> aggregation(Operator.Aggregate operation, String field) { return new DaFunction<Long>(operation, field(field)); }

	public static CompoundSelection<Object[]> compoundSelection(Selection<?>... selections) { return compoundSelection(Arrays.asList(selections)); }

	/**
	 * The selections keep their given order in the compound selection.
	 */
	public static CompoundSelection<Object[]> compoundSelection(List<Selection<?>> selections) { return new DaCompoundSelection(selections); }

	public static <T> Predicate changes(String field) { return changes(field(field)); }
	
	/**
	 * Built with a single operand: CHANGES compares no value, unlike CHANGES_TO and CHANGES_FROM.
	 */
	public static Predicate changes(Expression<?> field) { return new DaSimplePredicate(Operator.Predicate.CHANGES, field); }

	public static <T> Predicate changesTo(String field, T value) { return changesTo(field(field), value); }

	public static <T> Predicate changesTo(Expression<?> field, T value) { return changesTo(field, literal(value)); }

	/**
	 * Builds the target value as the second operand; the value-taking overloads above wrap plain
	 * values with literal(...) first.
	 */
	public static Predicate changesTo(Expression<?> field, Expression<?> value) { return new DaSimplePredicate(Operator.Predicate.CHANGES_TO, field, value); }

	public static <T> Predicate changesFrom(String field, T value) { return changesFrom(field(field), value); }

	public static <T> Predicate changesFrom(Expression<?> field, T value) { return changesFrom(field, literal(value)); }

	/**
	 * Same shape as changesTo, but with CHANGES_FROM, so the value is the one the field changes
	 * away from.
	 */
	public static Predicate changesFrom(Expression<?> field, Expression<?> value) {	return new DaSimplePredicate(Operator.Predicate.CHANGES_FROM, field, value); }

}
