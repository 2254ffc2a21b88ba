package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.BinaryCondition;

/**
 * An AND or OR as the builder makes it.
 */
public interface LogicalCondition extends BinaryCondition {
}
