package com.dranenex.sqllab.foundation.ast;

/**
 * A numeric literal.
 */
public interface NumericLiteral extends Literal {
	String getValue();
}
