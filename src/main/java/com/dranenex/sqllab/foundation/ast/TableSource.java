package com.dranenex.sqllab.foundation.ast;

/**
 * Anything that can stand in a FROM clause.
 */
public interface TableSource {
	String getName();
}
