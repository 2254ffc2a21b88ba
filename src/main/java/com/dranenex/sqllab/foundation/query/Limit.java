package com.dranenex.sqllab.foundation.query;

/**
 * A LIMIT clause.
 */
public interface Limit {
}
