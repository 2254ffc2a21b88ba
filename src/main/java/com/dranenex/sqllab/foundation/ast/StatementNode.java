package com.dranenex.sqllab.foundation.ast;

/**
 * A statement as the analysis reads it.
 */
public interface StatementNode extends Statement {
}
