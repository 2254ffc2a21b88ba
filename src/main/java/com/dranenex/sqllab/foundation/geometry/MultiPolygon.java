package com.dranenex.sqllab.foundation.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of polygons; prints each polygon in parentheses.
 */
public final class MultiPolygon extends Geometry {

	private final List<Polygon> polygons;

	public MultiPolygon() {
		this(new ArrayList<Polygon>());
	}

	public MultiPolygon(List<Polygon> polygons) {
		this.polygons = polygons;
	}

	@Override
	public String toString() {
		return join(polygons, true);
	}
}
