package com.draritra.da.jpa;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.draritra.da.FieldType;

/**
 * Path expression naming a field, with an optional field type.
 */
public final class DaPath<T> extends DaExpression<T> {

	private final String fName;

	private FieldType fType;

	public DaPath(final String name) {
		fName = name;
	}

	public String getName() {
		return fName;
	}

	/** The field name, as {@link #getName()}. */
	public String getAttributeName() {
		return fName;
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
		return Objects.hashCode(fName, fType, getAlias());
	}

	@Override
	public final boolean equals(final Object object) {
		if (object instanceof DaPath) {
			final DaPath<?> other = (DaPath<?>) object;
			return Objects.equal(fName, other.fName) &&
					Objects.equal(fType, other.fType) &&
					Objects.equal(getAlias(), other.getAlias());
		}
		return false;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(DaPath.class)
				.add("name", fName)
				.add("type", fType)
				.add("alias", getAlias())
				.toString();
	}

}
