/*
 * A map entry that pairs a fixed String key with a value that can be replaced. It does not
 * override equals or hashCode, so two entries compare by identity.
 */
package com.draritra.da;

import com.google.common.base.MoreObjects;

import java.util.Map;

/**
 * Basic implementation of a key value map entry.
 *
 */
public class BasicKeyValue implements Map.Entry<String, Object> {

	private final String fKey;
	private Object fValue;

	public BasicKeyValue(String key, Object value) {
		fKey = key;
		fValue = value;
	}

	public String getKey() {
		return fKey;
	}

	public Object getValue() {
		return fValue;
	}

	@Override
	public Object setValue(Object value) {
		Object old = fValue;
		fValue = value;
		return old;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(BasicKeyValue.class).add("key", fKey)
				.add("value", fValue).toString();
	}

}
