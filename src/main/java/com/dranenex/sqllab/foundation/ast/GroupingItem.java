package com.dranenex.sqllab.foundation.ast;

/**
 * An item inside a grouping set.
 */
public interface GroupingItem {
}
