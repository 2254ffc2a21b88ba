package com.dranenex.sqllab.foundation.ast;

/**
 * A select item holding an expression.
 */
public interface SelectColumn extends SelectItem {
	Expression getExpression();
}
