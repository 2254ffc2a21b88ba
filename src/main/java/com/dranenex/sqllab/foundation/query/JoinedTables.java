package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.JoinedTable;

/**
 * A join as the builder makes it.
 */
public interface JoinedTables extends TableExpression, JoinedTable {
	TableExpression getLeft();

	TableExpression getRight();
}
