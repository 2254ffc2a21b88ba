package com.dranenex.sqllab.foundation.ast;

/**
 * A literal value.
 */
public interface Literal extends ScalarExpression {
}
