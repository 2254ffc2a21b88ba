package com.dranenex.sqllab.foundation.sql;

import com.dranenex.sqllab.foundation.ast.Expression;
import com.dranenex.sqllab.foundation.ast.NullPredicate;

/**
 * value IS NULL, under the setter name PredicateFactory uses.
 */
public interface IsNullPredicate extends NullPredicate {
	default void setExpression(Expression value) { setValue(value); }
}
