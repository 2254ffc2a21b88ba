package com.dranenex.sqllab.foundation.sql;

import com.dranenex.sqllab.foundation.ast.BinaryCondition;

/**
 * left AND right, left OR right.
 */
public interface CompoundPredicate extends BinaryCondition {
}
