package com.dranenex.sqllab.foundation.ast;

/**
 * Root of every parsed statement.
 */
public interface Statement {
}
