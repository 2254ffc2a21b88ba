package com.dranenex.sqllab.foundation.ast;

/**
 * A GROUP BY element that is a plain expression.
 */
public interface OrdinaryGroupingItem extends GroupingElement {
	ScalarExpression getExpression();
}
