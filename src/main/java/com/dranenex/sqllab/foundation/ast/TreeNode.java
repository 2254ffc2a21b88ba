package com.dranenex.sqllab.foundation.ast;

/**
 * A node that knows its enclosing scope.
 */
public interface TreeNode {
	/**
	 * The enclosing scope, or null for tables and statements.
	 */
	TreeNode getParent();
}
