/*
 * Base for the expression types. It keeps a mutable alias and builds null and IN predicates over
 * this expression by passing it to the Expressions factory methods, while typed casts and the Java
 * type are refused. Subclasses fold the alias into their equals and hashCode.
 */
package com.draritra.da.jpa;

import com.draritra.da.query.Expressions;

import java.util.Collection;
import java.util.List;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Selection;

/**
 * Base of the DA expressions: holds the alias and builds the null and IN predicates on this
 * expression through {@link Expressions}.
 */
public abstract class DaExpression<T> implements Expression<T> {

	private String fAlias;

	//	---------------------------------------------------------------
	//	public methods from javax.persistence.criteria.Expression
	//	---------------------------------------------------------------

	@Override
	public Predicate isNull() {
		// Every predicate builder here passes this as the left operand, so the result refers back
		// to this instance.
		return Expressions.nil(this);
	}

	@Override
	public Predicate isNotNull() {
		return Expressions.notNil(this);
	}

	@Override
	public Predicate in(final Object... values) {
		return Expressions.in(this, values);
	}

	@Override
	public Predicate in(final Expression<?>... values) {
		return Expressions.in(this, values);
	}

	@Override
	public Predicate in(final Collection<?> values) {
		return Expressions.in(this, values);
	}

	@Override
	public Predicate in(final Expression<Collection<?>> values) {
		return Expressions.in(this, values);
	}

	@Override
	public <X> Expression<X> as(final Class<X> type) {
		// Always throws; no typed view of an expression is offered.
		throw new UnsupportedOperationException("DA implementation does not allow typed paths");
	}

	//	---------------------------------------------------------------
	//	public methods from javax.persistence.criteria.Selection
	//	---------------------------------------------------------------

	@Override
	public Selection<T> alias(final String name) {
		// Changes this instance in place rather than returning a copy. In the subclasses the alias
		// changes equality and hash, so an expression already held in a hash set should not be
		// given a new alias.
		fAlias = name;
		return this;
	}

	@Override
	public String getAlias() {
		return fAlias;
	}

	@Override
	public boolean isCompoundSelection() {
		return false;
	}

	@Override
	public List<Selection<?>> getCompoundSelectionItems() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Class<? extends T> getJavaType() {
		// Always throws, so callers must not rely on the Java type of these expressions.
		throw new IllegalStateException();
	}

}
