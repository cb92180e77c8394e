/*
 * Holds an ordered list of selections whose result is typed as Object[]. It keeps its own alias
 * because it implements CompoundSelection directly rather than extending DaExpression.
 */
package com.draritra.da.jpa;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.criteria.CompoundSelection;
import javax.persistence.criteria.Selection;

/**
 * Selection of several items, each a field, aggregate or function.
 */
public final class DaCompoundSelection implements CompoundSelection<Object[]> {

	private final List<Selection<?>> fItems;

	private String fAlias;

	public DaCompoundSelection(final List<Selection<?>> items) {
		// Copied, so the caller's list can change afterwards without affecting the selection.
		fItems = Lists.newArrayList(items);
	}

	@Override
	public Selection<Object[]> alias(final String name) {
		// Mutates this instance, so from now on the new alias also takes part in equals and
		// hashCode.
		fAlias = name;
		return this;
	}

	@Override
	public String getAlias() {
		return fAlias;
	}

	@Override
	public boolean isCompoundSelection() {
		return true;
	}

	@Override
	public List<Selection<?>> getCompoundSelectionItems() {
		return fItems;
	}

	@Override
	public Class<? extends Object[]> getJavaType() {
		return Object[].class;
	}

	@Override
	public final int hashCode() {
		return Objects.hashCode(fItems, fAlias);
	}

	@Override
	public final boolean equals(final Object object) {
		if (object instanceof DaCompoundSelection) {
			final DaCompoundSelection other = (DaCompoundSelection) object;
			// Items compare in order, so the same items in another order are unequal.
			return Objects.equal(fItems, other.fItems) && Objects.equal(fAlias, other.fAlias);
		}
		return false;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(DaCompoundSelection.class)
				.add("items", fItems)
				.add("alias", fAlias)
				.toString();
	}

}
