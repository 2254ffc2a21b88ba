package com.dranenex.sqllab.foundation.schema;

import com.dranenex.sqllab.foundation.model.Named;

/**
 * A name qualifier: the database or schema name of a table.
 */
public interface Schema extends Named {
}
