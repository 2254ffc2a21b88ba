package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.QueryNameReference;

/**
 * A FROM item that names a WITH definition.
 */
public interface WithTableReference extends TableExpression, QueryNameReference {
	WithDefinition getDefinition();

	void setDefinition(WithDefinition definition);
}
