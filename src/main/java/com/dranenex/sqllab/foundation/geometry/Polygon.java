package com.dranenex.sqllab.foundation.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon: its outer ring, then its holes; prints each ring in parentheses.
 */
public final class Polygon extends Geometry {

	private final List<LineString> rings;

	public Polygon() {
		this(new ArrayList<LineString>());
	}

	public Polygon(List<LineString> rings) {
		this.rings = rings;
	}

	@Override
	public String toString() {
		return join(rings, true);
	}
}
