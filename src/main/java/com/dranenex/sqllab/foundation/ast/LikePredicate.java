package com.dranenex.sqllab.foundation.ast;

/**
 * value LIKE pattern [ESCAPE escape].
 */
public interface LikePredicate extends Predicate {
	ScalarExpression getExpression();

	ScalarExpression getPattern();

	ScalarExpression getEscape();

	/**
	 * True when the pattern is a string literal that starts with a wildcard.
	 */
	boolean hasLeadingWildcard();

	void setValue(Expression value);

	void setPattern(Expression pattern);

	void setEscape(Expression escape);
}
