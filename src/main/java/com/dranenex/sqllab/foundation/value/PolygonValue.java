package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.geometry.Polygon;

public final class PolygonValue extends GeoValue<Polygon> {
	
	public PolygonValue(Polygon p) {
		this.value = p;
	}

	/**
	 * The geometry's own text goes inside the parentheses.
	 */
	@Override
	public final String toString() {
		return "POLYGON" + " " + "(" + value + ")";
	}
}
