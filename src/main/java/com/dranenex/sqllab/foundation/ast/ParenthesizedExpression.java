package com.dranenex.sqllab.foundation.ast;

/**
 * An expression in parentheses.
 */
public interface ParenthesizedExpression extends ScalarExpression {
	ScalarExpression getInner();
}
