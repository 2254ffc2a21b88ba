package com.dranenex.sqllab.foundation.ast;

/**
 * The kind of a join. OUTER is an outer join written with neither LEFT nor RIGHT.
 */
public enum JoinType {
	INNER, CROSS, LEFT, RIGHT, FULL, OUTER
}
