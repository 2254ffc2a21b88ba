/*
 * A FROM item bound to a WITH definition; the alias comes from AbstractTable and the definition
 * stays null until setDefinition links it.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.query.WithDefinition;
import com.dranenex.sqllab.foundation.query.WithTableReference;

/**
 * A FROM item that names a WITH definition.
 */
public class CteTableReference extends AbstractTable implements WithTableReference {
	private WithDefinition definition = null;

	@Override
	public WithDefinition getDefinition() {
		return definition;
	}

	@Override
	public void setDefinition(WithDefinition definition) {
		this.definition = definition;
	}
}
