package com.dranenex.sqllab.foundation.geometry;

/**
 * A point; prints as "x y".
 */
public final class Point extends Geometry {

	private final double x;
	private final double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return x + " " + y;
	}
}
