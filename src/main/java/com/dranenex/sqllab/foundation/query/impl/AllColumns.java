package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.SelectItem;
import com.dranenex.sqllab.foundation.ast.Wildcard;

/**
 * The star of SELECT * and SELECT T.*.
 */
public class AllColumns extends AbstractCondition implements SelectItem, Wildcard {
	@Override
	public String getAlias() {
		return null;
	}
}
