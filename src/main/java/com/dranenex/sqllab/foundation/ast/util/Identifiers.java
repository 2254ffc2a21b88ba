package com.dranenex.sqllab.foundation.ast.util;

/**
 * Comparison of SQL identifiers.
 */
public final class Identifiers {
	private Identifiers() {
	}

	/**
	 * Case-insensitive; two nulls are the same name.
	 */
	public static boolean sameName(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
