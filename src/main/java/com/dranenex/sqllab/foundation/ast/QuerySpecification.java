package com.dranenex.sqllab.foundation.ast;

/**
 * A query specification whose WHERE clause can be replaced.
 */
public interface QuerySpecification extends Query {
	void setWhere(Condition where);
}
