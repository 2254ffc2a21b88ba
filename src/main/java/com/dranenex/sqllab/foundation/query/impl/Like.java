/*
 * Holds the value, pattern and escape of a LIKE test, each null until set, and tells whether the
 * pattern begins with a wildcard.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Expression;
import com.dranenex.sqllab.foundation.ast.LikePredicate;
import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.ast.StringLiteral;
import com.dranenex.sqllab.foundation.sql.TernaryPredicate;

/**
 * value [NOT] LIKE pattern [ESCAPE escape].
 */
public class Like extends AbstractCondition implements LikePredicate, TernaryPredicate {
	private ScalarExpression value = null;
	private ScalarExpression pattern = null;
	private ScalarExpression escape = null;

	@Override
	public ScalarExpression getExpression() {
		return value;
	}

	@Override
	public ScalarExpression getPattern() {
		return pattern;
	}

	@Override
	public ScalarExpression getEscape() {
		return escape;
	}

	@Override
	public boolean hasLeadingWildcard() {
		// Only a literal pattern can be checked; a column or other expression gives false.
		if (!(pattern instanceof StringLiteral)) {
			return false;
		}
		// With a Constant written '%abc', getValue strips the quotes to %abc, which starts with %
		// and gives true; 'abc%' gives false.
		String text = ((StringLiteral) pattern).getValue();
		return text != null && (text.startsWith("%") || text.startsWith("_"));
	}

	@Override
	public void setValue(Expression value) {
		// Each setter casts to ScalarExpression and throws ClassCastException otherwise.
		this.value = (ScalarExpression) value;
	}

	@Override
	public void setPattern(Expression pattern) {
		this.pattern = (ScalarExpression) pattern;
	}

	@Override
	public void setEscape(Expression escape) {
		this.escape = (ScalarExpression) escape;
	}
}
