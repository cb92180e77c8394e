/*
 * Represents a single predicate as an operator applied to a list of argument expressions, with a
 * negation flag and an alias that can be set only once. not() leaves the receiver unchanged and
 * returns a negated copy made by deepCopy(). Helper accessors scan the argument list in order for
 * DaPath and DaLiteral arguments, so callers can read field names and literal values without
 * walking the expressions themselves. Equality and hashing cover the negation, alias, operator and
 * arguments.
 */
package com.draritra.da.jpa;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.draritra.da.query.Expressions;
import com.draritra.da.query.Operator;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Selection;

public final class DaSimplePredicate implements Predicate {

	//	keep these mutable for 'copy constructor'
	private boolean fNegated;

	/**
	 * Null until alias(...) is called or the private constructor receives a non-null alias.
	 */
	private String fAlias;
	
	/** Set once an alias has been given; an alias cannot be reassigned. */
	private boolean fAliasAssigned = false;

	private Operator.Predicate fOperator;

	private List<Expression<?>> fExpressionArgs;

	//	---------------------------------------------------------------
	//	constructors
	//	---------------------------------------------------------------

	public DaSimplePredicate(final Operator.Predicate operation,
			final List<Expression<?>> expressionArgs) {
		// Starts non-negated with no alias, so fAliasAssigned stays false and alias(...) may still
		// be called once.
		this(false, null, operation, expressionArgs);
	}

	public DaSimplePredicate(final Operator.Predicate operation,
			final Expression<?>... expressionArgs) {
		// Arrays.asList wraps the varargs array as a fixed-size list backed by that array, so
		// adding or removing arguments through getExpressionArgs() fails for predicates built this
		// way.
		this(false, null, operation, Arrays.asList(expressionArgs));
	}

	private DaSimplePredicate(final boolean negated, final String alias, final Operator.Predicate operator,
			final List<Expression<?>> expressionArgs) {
		fNegated = negated;
		// A null alias leaves the alias unassigned, so a copy of an unaliased predicate can still
		// be given an alias later.
		if (alias != null) {
			fAlias = alias;
			fAliasAssigned = true;
		}
		fOperator = operator;
		// The list is stored as passed, so later changes by the caller are seen by this predicate
		// and by equals and hashCode.
		fExpressionArgs = expressionArgs;
	}

	//	---------------------------------------------------------------
	//	public methods
	//	---------------------------------------------------------------

	public Operator.Predicate getPredicateOperator() {
		return fOperator;
	}

	public List<Expression<?>> getExpressionArgs() {
		return fExpressionArgs;
	}

	//	---------------------------------------------------------------
	//	public methods from javax.persistence.criteria.Expression
	//	---------------------------------------------------------------

	@Override
	public Predicate isNull() {
		// Builds a new equality predicate with this predicate as the left operand and a null
		// literal as the right.
		return Expressions.equal(this, Expressions.literal(null));
	}

	@Override
	public Predicate isNotNull() {
		return Expressions.notEqual(this, Expressions.literal(null));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Predicate in(final Object... values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Predicate in(final Expression<?>... values) {
		return in(this, values);
	}

	@Override
	public Predicate in(final Collection<?> values) {
		return in(this, values);
	}

	@Override
	public Predicate in(final Expression<Collection<?>> values) {
		return in(this, values);
	}

	@Override
	public <X> Expression<X> as(final Class<X> type) {
	    throw new UnsupportedOperationException("DA implementation does not allow typed paths");
	}

	//	---------------------------------------------------------------
	//	public methods from javax.persistence.criteria.Selection
	//	---------------------------------------------------------------

	@Override
	public Selection<Boolean> alias(final String name) {
		// An alias is fixed after the first call, including one carried over by deepCopy().
		// Returning this lets the predicate itself serve as the Selection<Boolean>.
		if (fAliasAssigned) {
			throw new IllegalStateException("alias cannot be reassigned");
		}
		fAlias = name;
		fAliasAssigned = true;
		return this;
	}

	@Override
	public boolean isCompoundSelection() {
		return false;
	}

	@Override
	public List<Selection<?>> getCompoundSelectionItems() {
		throw new UnsupportedOperationException();
	}

	//	---------------------------------------------------------------
	//	public methods from javax.persistence.criteria.Expression
	//	---------------------------------------------------------------

	@Override
	public Class<? extends Boolean> getJavaType() {
		throw new IllegalStateException();
	}

	/**
	 * Returns the name of the first DaPath argument, or null if there is none. For arguments
	 * [literal 5, path age] the loop skips the literal and returns the name of the age path.
	 */
	public String getFirstPathName() {
		String name = null;
		for (Expression<?> expression : getExpressionArgs()) {
			if (expression instanceof DaPath) {
				name = DaPath.class.cast(expression).getName();
				break;
			}
		}
		return name;
	}
	
	public List<DaPath<?>> getPaths() {
		List<DaPath<?>> paths = Lists.newArrayList();
		for (Expression<?> expression : getExpressionArgs()) {
			if (expression instanceof DaPath) {
				paths.add((DaPath<?>) expression);
			}
		}
		return paths;
	}
	
	/**
	 * A null result can mean either that no DaLiteral argument exists or that the first one holds
	 * null.
	 */
	public Object getFirstLiteralValue() {
		Object result = null;
		for (Expression<?> expression : getExpressionArgs()) {
			if (expression instanceof DaLiteral) {
				result = DaLiteral.class.cast(expression).getValue();
				break;
			}
		}
		return result;
	}
	
	/**
	 * Collects the value of every DaLiteral argument in argument order, not only the first. The
	 * result is a new list each call.
	 */
	public List<Object> getFirstLiteralValues() {
		List<Object> results = Lists.newArrayList();
		for (Expression<?> expression : getExpressionArgs()) {
			if (expression instanceof DaLiteral) {
				results.add(DaLiteral.class.cast(expression).getValue());
			}
		}
		return results;
	}
	
	//	---------------------------------------------------------------
	//	public methods from javax.persistence.criteria.Predicate
	//	---------------------------------------------------------------

	public String getAlias()			{ return fAlias; }
	/**
	 * Always AND, and getExpressions() returns an empty list, because a simple predicate has no
	 * child predicates.
	 */
	public BooleanOperator getOperator()	{ return BooleanOperator.AND; }

	/**
	 * Flips the negation of this instance. It is private and only applied to a fresh copy made in
	 * not().
	 */
	private DaSimplePredicate negate() {
		fNegated = !fNegated;
		return this;
	}

	/**
	 * The argument list is new, but it holds the same expression objects. A non-null alias is
	 * carried over, and the constructor marks it assigned.
	 */
	public DaSimplePredicate deepCopy() {
		return new DaSimplePredicate(
				fNegated,
				fAlias,
				fOperator,
				Lists.newArrayList(fExpressionArgs));
	}

	@Override
	public Predicate not() {
		// Negating the copy keeps the receiver unchanged. Calling not() on a non-negated predicate
		// gives a copy with negated true; calling not() on that copy gives false again.
		return deepCopy().negate();
	}

	public boolean isNegated() { return fNegated; }
	public List<Expression<Boolean>> getExpressions() {
		return Collections.emptyList();
	}

	//	---------------------------------------------------------------
	//	public methods from Object
	//	---------------------------------------------------------------

	@Override
	public final int hashCode() {
		// Built from the same four fields that equals compares, so equal predicates hash alike.
		return Objects.hashCode(
				fNegated,
				fAlias,
				fOperator,
				fExpressionArgs);
	}

	@Override
	public final boolean equals(final Object object) {
		if (object instanceof DaSimplePredicate) {
			final DaSimplePredicate other = DaSimplePredicate.class.cast(object);
			return Objects.equal(fNegated, other.fNegated) &&
					Objects.equal(fAlias, other.fAlias) &&
					Objects.equal(fOperator, other.fOperator) &&
					Objects.equal(fExpressionArgs, other.fExpressionArgs);
		}
		return false;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(DaSimplePredicate.class)
				.add("negated", fNegated)
				.add("alias", fAlias)
				.add("operation", fOperator)
				.add("expression_args", fExpressionArgs)
				.toString();
	}

}
