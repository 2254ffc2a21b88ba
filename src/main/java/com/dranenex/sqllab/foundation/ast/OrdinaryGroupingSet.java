package com.dranenex.sqllab.foundation.ast;

/**
 * A grouping-set item that is a plain expression.
 */
public interface OrdinaryGroupingSet extends GroupingItem {
	OrdinaryGroupingItem getColumnReference();
}
