/*
 * An operator applied to an ordered argument list. The varargs constructor wraps the array and
 * hands it to the list constructor, which copies it. Equality and hashing cover the operator, the
 * arguments in order, and the alias.
 */
package com.draritra.da.jpa;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.draritra.da.query.Operator;

import java.util.Arrays;
import java.util.List;

import javax.persistence.criteria.Expression;

/**
 * Aggregate or function applied to argument expressions, in the given order.
 */
public final class DaFunction<T> extends DaExpression<T> {

	private final Operator fOperator;

	private final List<Expression<?>> fArguments;

	public DaFunction(final Operator operator, final Expression<?>... arguments) {
		this(operator, Arrays.asList(arguments));
	}

	public DaFunction(final Operator operator, final List<Expression<?>> arguments) {
		fOperator = operator;
		// This is the function's own copy, so later edits to the caller's list or array are not
		// seen.
		fArguments = Lists.newArrayList(arguments);
	}

	/** Returns an {@link Operator.Aggregate} or an {@link Operator.Function}. */
	public Operator getOperator() {
		return fOperator;
	}

	public List<Expression<?>> getArguments() {
		// Live internal list: changes made through it alter this function's equality and hash
		// code.
		return fArguments;
	}

	@Override
	public final int hashCode() {
		return Objects.hashCode(fOperator, fArguments, getAlias());
	}

	@Override
	public final boolean equals(final Object object) {
		if (object instanceof DaFunction) {
			final DaFunction<?> other = (DaFunction<?>) object;
			// f(a, b) differs from f(b, a) because list equality follows order.
			return Objects.equal(fOperator, other.fOperator) &&
					Objects.equal(fArguments, other.fArguments) &&
					Objects.equal(getAlias(), other.getAlias());
		}
		return false;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(DaFunction.class)
				.add("operator", fOperator)
				.add("arguments", fArguments)
				.add("alias", getAlias())
				.toString();
	}

}
