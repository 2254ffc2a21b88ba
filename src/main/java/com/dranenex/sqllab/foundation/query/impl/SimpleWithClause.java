/*
 * A named WITH clause whose definitions live in one list, created once and returned live by
 * getDefinitions, so callers fill the clause by adding to that list.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.query.WithClause;
import com.dranenex.sqllab.foundation.query.WithDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * A WITH clause.
 */
public class SimpleWithClause extends NamedBase implements WithClause {
	private final List<WithDefinition> definitions = new ArrayList<WithDefinition>();

	@Override
	public List<WithDefinition> getDefinitions() {
		return definitions;
	}
}
