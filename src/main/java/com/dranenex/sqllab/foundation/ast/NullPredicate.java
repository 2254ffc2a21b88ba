package com.dranenex.sqllab.foundation.ast;

/**
 * value IS [NOT] NULL; negated means IS NOT NULL.
 */
public interface NullPredicate extends Predicate {
	ScalarExpression getExpression();

	void setValue(Expression value);
}
