/*
 * Base for the geometry value types. Equality is delegated to the wrapped geometry, and
 * toRawString reuses each subclass's toString.
 */
package com.dranenex.sqllab.foundation.value;

import com.dranenex.sqllab.foundation.geometry.Geometry;

public abstract class GeoValue<T extends Geometry> extends AbstractValue {

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		
		if (v.getValue().equals(getValue())) {
			return 0;
		}
		else {
			return 1;
		}
	}
	

	@Override
	public boolean equals (Object o) {
		return ((Geometry)getValue()).equals(((GeoValue<?>)o).getValue());
	}

	@Override
	public final String toRawString() {
		return toString();
	}

	
	@Override
	public int compareTo(Object v) {
		return compare((Value)v);
	}
}
