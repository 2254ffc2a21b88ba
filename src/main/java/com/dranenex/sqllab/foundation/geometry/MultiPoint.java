package com.dranenex.sqllab.foundation.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of points; prints each point in parentheses.
 */
public final class MultiPoint extends Geometry {

	private final List<Point> points;

	public MultiPoint() {
		this(new ArrayList<Point>());
	}

	public MultiPoint(List<Point> points) {
		this.points = points;
	}

	@Override
	public String toString() {
		return join(points, true);
	}
}
