package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.NumericLiteral;
import com.dranenex.sqllab.foundation.ast.StringLiteral;

/**
 * A literal, kept as written; null for NULL.
 */
public class Constant extends AbstractCondition implements NumericLiteral, StringLiteral {
	private final String text;

	public Constant(String text) {
		this.text = text;
	}

	/**
	 * The text without one pair of surrounding single or double quotes.
	 */
	@Override
	public String getValue() {
		if (text != null && text.length() >= 2 && (text.startsWith("'") && text.endsWith("'")
				|| text.startsWith("\"") && text.endsWith("\""))) {
			return text.substring(1, text.length() - 1);
		}
		return text;
	}
}
