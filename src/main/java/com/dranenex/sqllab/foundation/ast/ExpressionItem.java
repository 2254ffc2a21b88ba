package com.dranenex.sqllab.foundation.ast;

/**
 * A select item holding an expression.
 */
public interface ExpressionItem extends SelectItem {
	ScalarExpression getExpression();
}
