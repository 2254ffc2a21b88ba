package com.dranenex.sqllab.foundation.ast;

/**
 * Root of every expression.
 */
public interface Expression {
}
