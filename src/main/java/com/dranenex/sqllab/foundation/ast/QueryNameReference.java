package com.dranenex.sqllab.foundation.ast;

/**
 * A FROM item that names an element of a WITH clause.
 */
public interface QueryNameReference extends TableReference {
	WithElement getDefinition();
}
