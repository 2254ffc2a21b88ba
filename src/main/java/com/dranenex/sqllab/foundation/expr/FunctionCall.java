package com.dranenex.sqllab.foundation.expr;

import com.dranenex.sqllab.foundation.model.impl.NamedBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A function call in a partitioning expression, such as HASHBUCKET(...).
 */
public final class FunctionCall extends NamedBase {
	private final List<ColumnRef> arguments = new ArrayList<ColumnRef>();

	/**
	 * Returns the live list of the arguments.
	 */
	public final List<ColumnRef> getArguments() {
		return this.arguments;
	}
}
