/*
 * Wraps a GeometryCollection as a GeoValue. The no-argument constructor starts from a new
 * collection, and toString prints GEOMETRYCOLLECTION(…) with no space before the parenthesis.
 */
package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.geometry.GeometryCollection;

public final class GeometryCollectionValue extends GeoValue<GeometryCollection> {
	
	public GeometryCollectionValue() {
		this(new GeometryCollection());
	}
	
	public GeometryCollectionValue(GeometryCollection vs) {
		this.value = vs;
	}

	@Override
	public final String toString() {
		return "GEOMETRYCOLLECTION" + "(" + value + ")";
	}

}
