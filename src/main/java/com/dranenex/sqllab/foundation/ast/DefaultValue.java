package com.dranenex.sqllab.foundation.ast;

/**
 * The DEFAULT keyword as a value.
 */
public interface DefaultValue extends ScalarExpression {
}
