package com.dranenex.sqllab.foundation.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of line strings; prints each line in parentheses.
 */
public final class MultiLineString extends Geometry {

	private final List<LineString> lines;

	public MultiLineString() {
		this(new ArrayList<LineString>());
	}

	public MultiLineString(List<LineString> lines) {
		this.lines = lines;
	}

	@Override
	public String toString() {
		return join(lines, true);
	}
}
