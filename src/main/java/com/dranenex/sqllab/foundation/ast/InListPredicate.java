/*
 * Describes an IN test against a list of ValueExpression items, with the tested value readable
 * through getExpression.
 */
package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.query.ValueExpression;

import java.util.List;

/**
 * value IN (list of values).
 */
public interface InListPredicate extends Predicate {
	ScalarExpression getExpression();

	List<ValueExpression> getValues();

	void setValue(ValueExpression value);
}
