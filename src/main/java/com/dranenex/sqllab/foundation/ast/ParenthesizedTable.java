package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.query.TableExpression;

/**
 * A FROM item in parentheses.
 */
public interface ParenthesizedTable extends TableReference {
	TableExpression getTable();
}
