/*
 * Pairs an expression with a direction. Instances are immutable, and reversing builds a new order
 * instead of flipping this one.
 */
package com.draritra.da.jpa;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;

/**
 * Ascending or descending order on an expression.
 */
public final class DaOrder implements Order {

	private final Expression<?> fExpression;

	private final boolean fAscending;

	public DaOrder(final Expression<?> expression, final boolean ascending) {
		fExpression = expression;
		fAscending = ascending;
	}

	@Override
	public Expression<?> getExpression() {
		return fExpression;
	}

	@Override
	public boolean isAscending() {
		return fAscending;
	}

	/** Returns a new order on the same expression in the other direction. */
	@Override
	public Order reverse() {
		// Reversing twice yields an order equal to the original: ascending on x becomes descending
		// on x, then ascending again.
		return new DaOrder(fExpression, !fAscending);
	}

	@Override
	public final int hashCode() {
		return Objects.hashCode(fExpression, fAscending);
	}

	@Override
	public final boolean equals(final Object object) {
		if (object instanceof DaOrder) {
			final DaOrder other = (DaOrder) object;
			// No alias takes part here; the expression's own equals decides whether two orders are
			// on the same expression.
			return Objects.equal(fExpression, other.fExpression) && fAscending == other.fAscending;
		}
		return false;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(DaOrder.class)
				.add("expression", fExpression)
				.add("ascending", fAscending)
				.toString();
	}

}
