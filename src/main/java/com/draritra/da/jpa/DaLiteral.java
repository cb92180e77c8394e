/*
 * A constant value with a field type that can be set after construction; the value, type and alias
 * together decide equality.
 */
package com.draritra.da.jpa;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.draritra.da.FieldType;

/**
 * Constant value expression, with an optional field type.
 */
public final class DaLiteral<T> extends DaExpression<T> {

	private final T fValue;

	/**
	 * Mutable and null until setType is called. Because the type takes part in equals, a literal
	 * of 5 with a type and one of 5 without are unequal.
	 */
	private FieldType fType;

	public DaLiteral(final T value) {
		fValue = value;
	}

	public T getValue() {
		return fValue;
	}

	/** Returns the field type, or null if none was set. */
	public FieldType getType() {
		return fType;
	}

	public void setType(final FieldType type) {
		fType = type;
	}

	@Override
	public final int hashCode() {
		return Objects.hashCode(fValue, fType, getAlias());
	}

	@Override
	public final boolean equals(final Object object) {
		if (object instanceof DaLiteral) {
			final DaLiteral<?> other = (DaLiteral<?>) object;
			// Objects.equal treats two nulls as equal, so null-valued literals compare by type and
			// alias alone.
			return Objects.equal(fValue, other.fValue) &&
					Objects.equal(fType, other.fType) &&
					Objects.equal(getAlias(), other.getAlias());
		}
		return false;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(DaLiteral.class)
				.add("value", fValue)
				.add("type", fType)
				.add("alias", getAlias())
				.toString();
	}

}
