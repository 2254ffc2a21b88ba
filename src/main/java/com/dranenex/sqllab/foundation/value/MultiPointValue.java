/*
 * Wraps a MultiPoint as a GeoValue. The no-argument constructor starts from a new MultiPoint, and
 * toString prints MULTIPOINT (…).
 */
package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.geometry.MultiPoint;

public final class MultiPointValue extends GeoValue<MultiPoint> {
	
	public MultiPointValue() {
		this(new MultiPoint());
	}
	
	public MultiPointValue(MultiPoint p) {
		this.value = p;
	}

	@Override
	public final String toString() {
		return "MULTIPOINT" + " " + "(" + value + ")";
	}

}
