package com.dranenex.sqllab.foundation.sql;

import com.dranenex.sqllab.foundation.ast.LikePredicate;

/**
 * value LIKE pattern ESCAPE escape, its three operands in that order.
 */
public interface TernaryPredicate extends LikePredicate {
}
