/*
 * Wraps a LineString as a GeoValue. The no-argument constructor starts from a new LineString, and
 * toString prints LINESTRING (…).
 */
package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.geometry.LineString;

public final class LineStringValue extends GeoValue<LineString> {
	
	public LineStringValue() {
		this(new LineString());
	}
	
	public LineStringValue(LineString p) {
		this.value = p;
	}

	@Override
	public final String toString() {
		return "LINESTRING" + " " + "(" + value + ")";
	}
}
