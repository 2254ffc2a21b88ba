/*
 * Prints the members' texts joined by ", " with no parentheses of its own, so an empty collection
 * prints as an empty string.
 */
package com.dranenex.sqllab.foundation.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of geometries; prints the members' texts joined.
 */
public final class GeometryCollection extends Geometry {

	private final List<Geometry> members;

	public GeometryCollection() {
		this(new ArrayList<Geometry>());
	}

	public GeometryCollection(List<Geometry> members) {
		this.members = members;
	}

	@Override
	public String toString() {
		return join(members, false);
	}
}
