/*
 * Models an aliased expression, exposing the expression that the alias names.
 */
package com.dranenex.sqllab.foundation.ast;

/**
 * expression AS alias.
 */
public interface AliasExpression extends ScalarExpression {
	ScalarExpression getExpression();
}
