package com.draritra.da;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Basic field definition.
 *
 */
public final class FieldDefinition implements IFieldDefinition, Comparable<FieldDefinition> {

	private final String fName;
	private final FieldType fType;
	private final Map<String, Object> fHints;

	/**
	 * Construct a new field definition. The hints map is an empty 'hash map'.
	 *
	 * @param name
	 *            field name
	 * @param type
	 *            field type
	 */
	public FieldDefinition(String name, FieldType type) {
		assert name != null && !name.isEmpty() && type != null;

		fName = name;
		fType = type;
		// Each instance gets its own empty, mutable map.
		fHints = Maps.newHashMap();
	}

	/**
	 * Construct a new field definition, with extra hints.
	 *
	 * @param name
	 *            field name
	 * @param type
	 *            field type
	 * @param hints
	 *            field hints
	 */
	public FieldDefinition(String name, FieldType type, Map<String, Object> hints) {
		assert name != null && !name.isEmpty() && type != null;

		fName = name;
		fType = type;
		// The caller's map is stored by reference, so later changes to it show here. It is not
		// checked for null, but getHint and compareTo need it non-null.
		fHints = hints;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return fName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FieldType getType() {
		return fType;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public <T> T getHint(String key, T defaultValue) {
		// containsKey is used rather than a null test, so a key mapped to null returns null, not
		// the default.
		if (!fHints.containsKey(key)) {
			return defaultValue;
		}
		// The cast is unchecked. A hint of another type surfaces as a ClassCastException where the
		// caller uses the result.
		return (T) fHints.get(key); // risky!
	}

	/** {@inheritDoc} */
	@Override
	public final int hashCode() {
		// Equality and hash use name and type only; hints are ignored.
		return Objects.hashCode(fName, fType);
	}

	/** {@inheritDoc} */
	@Override
	public final boolean equals(Object object) {
		if (!(object instanceof FieldDefinition)) {
			return false;
		}

		FieldDefinition other = (FieldDefinition) object;
		return Objects.equal(fName, other.fName) && fType == other.fType;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(FieldDefinition.class).add("fName", fName)
				.add("fType", fType).add("fHints", fHints).toString();
	}

	@Override
	public int compareTo(FieldDefinition other) {
		// Orders by name, then by type in enum declaration order, then by number of hints.
		return ComparisonChain.start().compare(fName, other.fName).compare(fType, other.fType)
				.compare(fHints.size(), other.fHints.size()).result();
	}

}
