package com.dranenex.sqllab.foundation.ast;

/**
 * A MERGE statement.
 */
public interface MergeStatement extends StatementNode {
	SearchClause getMatchClause();
}
