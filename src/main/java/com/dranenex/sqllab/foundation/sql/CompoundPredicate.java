package com.dranenex.sqllab.foundation.sql;

import com.dranenex.sqllab.foundation.ast.BinaryCondition;
import com.dranenex.sqllab.foundation.ast.Condition;

/**
 * left AND right, left OR right, under the setter names PredicateFactory uses.
 */
public interface CompoundPredicate extends BinaryCondition {
	default void setLeftPredicate(Condition left) { setLeft(left); }

	default void setRightPredicate(Condition right) { setRight(right); }
}
