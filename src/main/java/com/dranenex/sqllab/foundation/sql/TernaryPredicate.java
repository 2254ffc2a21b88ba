package com.dranenex.sqllab.foundation.sql;

import com.dranenex.sqllab.foundation.ast.Expression;
import com.dranenex.sqllab.foundation.ast.LikePredicate;

/**
 * value LIKE pattern ESCAPE escape, its three operands in that order.
 */
public interface TernaryPredicate extends LikePredicate {
	default void setFirstOperand(Expression value) { setValue(value); }

	default void setSecondOperand(Expression pattern) { setPattern(pattern); }

	default void setThirdOperand(Expression escape) { setEscape(escape); }
}
