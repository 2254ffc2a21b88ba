package com.dranenex.sqllab.foundation.ast;

/**
 * One element of a GROUP BY clause.
 */
public interface GroupingElement {
}
