/*
 * Holds a list of expressions as one node; the list starts empty and callers add to it through
 * getArguments.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.query.ValueExpression;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of expression atoms.
 */
public class ExpressionList extends AbstractCondition {
	private final List<ValueExpression> arguments = new ArrayList<ValueExpression>();

	public List<ValueExpression> getArguments() {
		return arguments;
	}
}
