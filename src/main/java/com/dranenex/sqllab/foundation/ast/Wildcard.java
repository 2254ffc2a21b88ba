package com.dranenex.sqllab.foundation.ast;

/**
 * The star of SELECT *.
 */
public interface Wildcard extends ScalarExpression {
}
