package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.TableName;
import com.dranenex.sqllab.foundation.model2.Schema;

/**
 * A named base table; its schema is the indexed table, or null.
 */
public interface TableReference extends TableExpression, TableName {
	Schema getSchema();
}
