/*
 * A stateless row-wide expression whose identity is only its alias, so any two unaliased instances
 * are equal.
 */
package com.draritra.da.jpa;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * Expression standing for the whole row, as in {@code count('*')}.
 */
public final class DaRoot extends DaExpression<Object> {

	@Override
	public final int hashCode() {
		// With no alias this hashes a one-element array holding null, giving 31.
		return Objects.hashCode(getAlias());
	}

	@Override
	public final boolean equals(final Object object) {
		return object instanceof DaRoot && Objects.equal(getAlias(), ((DaRoot) object).getAlias());
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(DaRoot.class).add("alias", getAlias()).toString();
	}

}
