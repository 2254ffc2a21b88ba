package com.dranenex.sqllab.foundation.ast;

/**
 * An expression with a single value.
 */
public interface ScalarExpression extends Expression {
}
