package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.ExpressionItem;
import com.dranenex.sqllab.foundation.ast.SelectColumn;

/**
 * A select item holding an expression, as the builder makes it.
 */
public interface ExpressionSelectItem extends ExpressionItem, SelectColumn {
	ValueExpression getExpression();
}
