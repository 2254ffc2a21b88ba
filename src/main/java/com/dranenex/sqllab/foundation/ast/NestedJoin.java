package com.dranenex.sqllab.foundation.ast;

/**
 * A join in parentheses.
 */
public interface NestedJoin extends TableSource {
	TableSource getInner();
}
