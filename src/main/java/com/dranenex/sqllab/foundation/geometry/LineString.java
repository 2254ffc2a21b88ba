package com.dranenex.sqllab.foundation.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points; prints the points joined with ", ".
 */
public final class LineString extends Geometry {

	private final List<Point> points;

	public LineString() {
		this(new ArrayList<Point>());
	}

	public LineString(List<Point> points) {
		this.points = points;
	}

	@Override
	public String toString() {
		return join(points, false);
	}
}
