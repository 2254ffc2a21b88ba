package com.dranenex.sqllab.foundation.geometry;

import java.util.List;

/**
 * Base of the geometries. toString gives the text inside the WKT parentheses, e.g. "1.0 2.0, 3.0
 * 4.0" for a line string; two geometries are equal when they are of one class and print alike.
 */
public abstract class Geometry {

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && obj.toString().equals(toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * Joins the parts' texts with ", ", each in parentheses when asked.
	 */
	static String join(List<?> parts, boolean parenthesized) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(parenthesized ? "(" + part + ")" : part);
		}
		return sb.toString();
	}
}
