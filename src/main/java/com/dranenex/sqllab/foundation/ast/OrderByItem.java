package com.dranenex.sqllab.foundation.ast;

/**
 * One ORDER BY item.
 */
public interface OrderByItem {
	SortKey getItem();
}
