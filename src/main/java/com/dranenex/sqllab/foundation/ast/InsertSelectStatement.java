package com.dranenex.sqllab.foundation.ast;

/**
 * An INSERT whose rows come from a query.
 */
public interface InsertSelectStatement extends InsertStatement {
	QueryExpression getQuery();
}
