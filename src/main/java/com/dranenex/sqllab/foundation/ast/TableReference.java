package com.dranenex.sqllab.foundation.ast;

/**
 * Any FROM item: a table, a join, a derived table or a subquery.
 */
public interface TableReference extends TableSource, TreeNode {
}
