package com.dranenex.sqllab.foundation.ast;

/**
 * Root of every condition.
 */
public interface Condition {
	/**
	 * The NOT flag: IS NOT NULL, NOT LIKE, NOT BETWEEN, NOT ( ... ).
	 */
	void setNegated(boolean negated);

	boolean isNegated();
}
