package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.query.UnaryOperator;
import com.dranenex.sqllab.foundation.query.ValueExpression;

/**
 * Base of every expression and condition the builder makes. The builder casts one visit result
 * to Named, ValueExpression or Condition depending on where it stands in the grammar, so each
 * node is all three.
 */
public abstract class AbstractCondition extends NamedBase implements Condition, ValueExpression {
	private boolean negated = false;
	private UnaryOperator unaryOperator = null;

	@Override
	public void setNegated(boolean negated) {
		this.negated = negated;
	}

	@Override
	public boolean isNegated() {
		return negated;
	}

	@Override
	public void setUnaryOperator(UnaryOperator operator) {
		this.unaryOperator = operator;
	}
}
