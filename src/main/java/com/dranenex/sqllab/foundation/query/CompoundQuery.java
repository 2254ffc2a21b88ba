package com.dranenex.sqllab.foundation.query;

/**
 * A set operation of two queries.
 */
public interface CompoundQuery extends Query {
	Query getLeft();

	Query getRight();
}
