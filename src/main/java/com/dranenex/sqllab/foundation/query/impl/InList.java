/*
 * An IN test against a list: the tested value sits in InPredicate and the candidate values in a
 * list that starts empty and is filled through getValues.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.InListPredicate;
import com.dranenex.sqllab.foundation.query.ValueExpression;

import java.util.ArrayList;
import java.util.List;

/**
 * value IN (list of values).
 */
public class InList extends InPredicate implements InListPredicate {
	private final List<ValueExpression> values = new ArrayList<ValueExpression>();

	@Override
	public List<ValueExpression> getValues() {
		return values;
	}
}
