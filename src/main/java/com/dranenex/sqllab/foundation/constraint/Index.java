package com.dranenex.sqllab.foundation.constraint;

/**
 * A secondary index.
 */
public interface Index extends Constraint {
	/**
	 * Returns the ORDER BY VALUES or ORDER BY HASH of the index, or null when it has none.
	 */
	IndexOrdering getOrdering();

	void setOrdering(IndexOrdering ordering);
}
