package com.dranenex.sqllab.foundation.geometry;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of points, each with a timestamp, a link id and n user fields. Prints the four groups
 * in parentheses: points, timestamps, link ids, then n followed by the user fields.
 */
public final class GeoSequence extends Geometry {

	private final List<Point> points;
	private final List<Timestamp> timestamps;
	private final List<Long> linkIds;
	private final int n;
	private final List<Double> userFields;

	public GeoSequence() {
		this(new ArrayList<Point>(), new ArrayList<Timestamp>(), new ArrayList<Long>(), 0, new ArrayList<Double>());
	}

	public GeoSequence(List<Point> points, List<Timestamp> timestamps, List<Long> linkIds, int n,
			List<Double> userFields) {
		this.points = points;
		this.timestamps = timestamps;
		this.linkIds = linkIds;
		this.n = n;
		this.userFields = userFields;
	}

	public boolean isEmpty() {
		return points.isEmpty();
	}

	@Override
	public String toString() {
		String fields = userFields.isEmpty() ? String.valueOf(n) : n + ", " + join(userFields, false);
		return "(" + join(points, false) + "), (" + join(timestamps, false) + "), ("
				+ join(linkIds, false) + "), (" + fields + ")";
	}
}
