package com.dranenex.sqllab.foundation.data.value;

import com.dranenex.sqllab.foundation.value.AbstractValue;
import com.dranenex.sqllab.foundation.value.NullValue;
import com.dranenex.sqllab.foundation.value.Value;

/**
 * A value of an object type (such as UUID or JSON) held as its text. Values compare as text.
 */
public final class ObjectValue extends AbstractValue {

	public ObjectValue(String v) {
		value = v;
	}

	@Override
	public final int compare(Value v) {
		if (v instanceof NullValue) {
			return 1;
		}
		return Integer.signum(((String) value).compareTo(v.getValue().toString()));
	}

	@Override
	public final String toString() {
		return "'" + ((String) value).replace("'", "''") + "'";
	}
}
