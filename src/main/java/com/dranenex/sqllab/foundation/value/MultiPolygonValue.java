/*
 * Wraps a MultiPolygon as a GeoValue. The no-argument constructor starts from a new MultiPolygon,
 * and toString prints MULTIPOLYGON (…).
 */
package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.geometry.MultiPolygon;

public final class MultiPolygonValue extends GeoValue<MultiPolygon> {
	
	public MultiPolygonValue() {
		this(new MultiPolygon());
	}
	
	public MultiPolygonValue(MultiPolygon p) {
		this.value = p;
	}

	@Override
	public final String toString() {
		return "MULTIPOLYGON" + " " + "(" + value + ")";
	}

}
