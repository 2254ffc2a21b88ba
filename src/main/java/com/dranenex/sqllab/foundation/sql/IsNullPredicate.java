package com.dranenex.sqllab.foundation.sql;

import com.dranenex.sqllab.foundation.ast.NullPredicate;

/**
 * value IS NULL.
 */
public interface IsNullPredicate extends NullPredicate {
}
