/*
 * Wraps a GeoSequence as a GeoValue. toString prints GEOSEQUENCE EMPTY for an empty sequence and
 * otherwise GEOSEQUENCE(…) around the sequence's own text.
 */
package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.geometry.GeoSequence;

public final class GeoSequenceValue extends GeoValue<GeoSequence> {
	
	public GeoSequenceValue() {
		this(new GeoSequence());
	}
	
	public GeoSequenceValue(GeoSequence vs) {
		this.value = vs;
	}

	@Override
	public final String toString() {
		if (((GeoSequence)value).isEmpty()) {
			return "GEOSEQUENCE EMPTY";
		}
		return "GEOSEQUENCE" + "(" + value + ")";
	}

}
