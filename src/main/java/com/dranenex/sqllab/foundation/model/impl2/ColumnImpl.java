package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.model2.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * A COMPRESS value list; beyond NamedBase it holds only its constants.
 */
public final class ColumnImpl extends NamedBase implements Column {
	private final List<String> values = new ArrayList<String>();

	@Override
	public final List<String> getValues() {
		return this.values;
	}
}
