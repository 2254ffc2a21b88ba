/*
 * Represents a SELECT as a statement node that holds a single query expression.
 */
package com.dranenex.sqllab.foundation.ast;

/**
 * A SELECT statement.
 */
public interface QueryStatement extends StatementNode {
	QueryExpression getQueryExpression();
}
