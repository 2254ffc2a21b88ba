/*
 * A function call whose argument list starts empty and is filled through getArguments;
 * AggregateFunction extends it with its own ORDER BY.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.FunctionCall;
import com.dranenex.sqllab.foundation.ast.ScalarExpression;

import java.util.ArrayList;
import java.util.List;

/**
 * A function call.
 */
public class ScalarFunction extends AbstractCondition implements FunctionCall {
	private final List<ScalarExpression> arguments = new ArrayList<ScalarExpression>();

	@Override
	public List<ScalarExpression> getArguments() {
		return arguments;
	}
}
