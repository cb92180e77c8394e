/*
 * A boolean expression that joins operand predicates under one AND or OR operator and may be
 * negated. It keeps its own copy of the operand list, and negating it builds a new instance
 * instead of changing this one. Equality and hashing cover negation, alias, operator and the
 * operands in order.
 */
package com.draritra.da.jpa;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;

/**
 * Predicate combining its operands with AND or OR.
 */
public final class DaCompoundPredicate extends DaExpression<Boolean> implements Predicate {

	/**
	 * Set true only through not(); both public constructors pass false.
	 */
	private final boolean fNegated;

	private final BooleanOperator fOperator;

	/**
	 * An ArrayList owned by this predicate and filled by the private constructor, so later changes
	 * to the caller's array or list do not reach it.
	 */
	private final List<Expression<Boolean>> fExpressions;

	//	---------------------------------------------------------------
	//	constructors
	//	---------------------------------------------------------------

	@SafeVarargs
	public DaCompoundPredicate(final BooleanOperator operator, final Expression<Boolean>... expressions) {
		this(false, operator, Arrays.asList(expressions));
	}

	public DaCompoundPredicate(final BooleanOperator operator,
			final List<? extends Expression<Boolean>> expressions) {
		this(false, operator, expressions);
	}

	private DaCompoundPredicate(final boolean negated, final BooleanOperator operator,
			final List<? extends Expression<Boolean>> expressions) {
		fNegated = negated;
		fOperator = operator;
		fExpressions = Lists.newArrayList(expressions);
	}

	//	---------------------------------------------------------------
	//	public methods from javax.persistence.criteria.Predicate
	//	---------------------------------------------------------------

	@Override
	public BooleanOperator getOperator() {
		return fOperator;
	}

	@Override
	public boolean isNegated() {
		return fNegated;
	}

	@Override
	public List<Expression<Boolean>> getExpressions() {
		// Hands out the live internal list: adding or removing through it changes this predicate's
		// equality and hash code.
		return fExpressions;
	}

	/** Returns a negated copy; this predicate stays as it is. */
	@Override
	public Predicate not() {
		// The operands are copied again into the new instance. The copy starts with no alias,
		// since the alias lives in DaExpression and is not passed on.
		return new DaCompoundPredicate(!fNegated, fOperator, fExpressions);
	}

	//	---------------------------------------------------------------
	//	public methods from Object
	//	---------------------------------------------------------------

	@Override
	public final int hashCode() {
		return Objects.hashCode(fNegated, getAlias(), fOperator, fExpressions);
	}

	@Override
	public final boolean equals(final Object object) {
		if (object instanceof DaCompoundPredicate) {
			final DaCompoundPredicate other = (DaCompoundPredicate) object;
			// List equality follows order, so AND(a, b) and AND(b, a) are not equal.
			return fNegated == other.fNegated &&
					Objects.equal(getAlias(), other.getAlias()) &&
					Objects.equal(fOperator, other.fOperator) &&
					Objects.equal(fExpressions, other.fExpressions);
		}
		return false;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(DaCompoundPredicate.class)
				.add("negated", fNegated)
				.add("alias", getAlias())
				.add("operator", fOperator)
				.add("expressions", fExpressions)
				.toString();
	}

}
