/*
 * Describes an IN test on a row of expressions, carrying its own NOT IN flag.
 */
package com.dranenex.sqllab.foundation.ast;

import java.util.List;

/**
 * (row) [NOT] IN ( ... ).
 */
public interface RowInPredicate extends Predicate {
	List<?> getExpressions();

	boolean isNotIn();
}
