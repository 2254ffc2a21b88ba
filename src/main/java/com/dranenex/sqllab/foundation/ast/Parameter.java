package com.dranenex.sqllab.foundation.ast;

/**
 * A statement parameter.
 */
public interface Parameter extends ScalarExpression {
}
