package com.dranenex.sqllab.foundation.ast;

/**
 * The condition of a MERGE match.
 */
public interface SearchClause {
	Condition getCondition();
}
