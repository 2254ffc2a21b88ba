package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.geometry.Point;

public final class PointValue extends GeoValue<Point> {
	
	public PointValue(Point p) {
		this.value = p;
	}

	/**
	 * The geometry's own text goes inside the parentheses.
	 */
	@Override
	public final String toString() {
		return "POINT" + " " + "(" + value + ")";
	}
}
