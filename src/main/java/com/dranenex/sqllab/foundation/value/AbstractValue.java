package com.dranenex.sqllab.foundation.value;

/**
 * Base of every value. Subclasses supply compare; equals and compareTo follow compare, and the hash
 * follows the held value unless a subclass overrides it.
 */
public abstract class AbstractValue<T> implements Value<T> {

	protected T value;

	@Override
	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	@Override
	public String toRawString() {
		return String.valueOf(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Value && compare((Value) obj) == 0;
	}

	@Override
	public int compareTo(Object v) {
		return compare((Value) v);
	}
}
