package com.dranenex.sqllab.foundation.ast;

/**
 * A named base table.
 */
public interface TableName extends TableReference {
}
