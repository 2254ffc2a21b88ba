package com.dranenex.sqllab.foundation.registry;

/**
 * The shared registry; the parsers only read its instance.
 */
public final class Registry {
	public static final Registry INSTANCE = new Registry();

	private Registry() {
	}
}
