/*
 * Wraps a MultiLineString as a GeoValue. The no-argument constructor starts from a new
 * MultiLineString, and toString prints MULTILINESTRING (…).
 */
package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.geometry.MultiLineString;

public final class MultiLineStringValue extends GeoValue<MultiLineString> {
	
	public MultiLineStringValue() {
		this(new MultiLineString());
	}
	
	public MultiLineStringValue(MultiLineString p) {
		this.value = p;
	}

	@Override
	public final String toString() {
		return "MULTILINESTRING" + " " + "(" + value + ")";
	}
}
