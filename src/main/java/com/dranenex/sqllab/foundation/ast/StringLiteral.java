package com.dranenex.sqllab.foundation.ast;

/**
 * A string literal.
 */
public interface StringLiteral extends Literal {
	/**
	 * The text without its surrounding quotes.
	 */
	String getValue();
}
