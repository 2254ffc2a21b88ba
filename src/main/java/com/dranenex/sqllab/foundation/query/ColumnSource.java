package com.dranenex.sqllab.foundation.query;

/**
 * A FROM item that owns its columns.
 */
public interface ColumnSource extends TableExpression {
}
