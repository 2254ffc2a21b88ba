package com.dranenex.sqllab.foundation.ast;

/**
 * value BETWEEN lower AND upper.
 */
public interface BetweenPredicate extends Predicate {
	ScalarExpression getExpression();

	ScalarExpression getLowerBound();

	ScalarExpression getUpperBound();

	default boolean isPositive() { return !isNegated(); }

	void setValue(Expression value);

	void setLower(Expression lower);

	void setUpper(Expression upper);

	default void setExpression(Expression value) { setValue(value); }

	default void setLowerBound(Expression lower) { setLower(lower); }

	default void setUpperBound(Expression upper) { setUpper(upper); }
}
