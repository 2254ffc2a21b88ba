package com.dranenex.sqllab.foundation.ast;

/**
 * One assignment of an UPDATE SET list.
 */
public interface SetClause {
	ScalarExpression getValue();
}
