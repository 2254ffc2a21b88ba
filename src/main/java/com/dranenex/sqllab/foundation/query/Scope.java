package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.TreeNode;

/**
 * A node that can enclose queries and columns.
 */
public interface Scope extends TreeNode {
}
