package com.dranenex.sqllab.foundation.query;

/**
 * A VALUES table.
 */
public interface InlineTable extends ColumnSource {
}
