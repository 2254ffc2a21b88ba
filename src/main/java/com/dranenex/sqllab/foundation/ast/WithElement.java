package com.dranenex.sqllab.foundation.ast;

/**
 * One element of a WITH clause.
 */
public interface WithElement {
	QueryBody getQuery();

	String getName();
}
