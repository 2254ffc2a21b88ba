package com.dranenex.sqllab.foundation.ast;

/**
 * An INSERT statement.
 */
public interface InsertStatement extends StatementNode {
	QueryExpression getSource();
}
