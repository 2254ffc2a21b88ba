package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.model.Named;

/**
 * An expression as the builder makes it.
 */
public interface ValueExpression extends ScalarExpression, Named {
	/**
	 * The unary operator written before this expression.
	 */
	void setUnaryOperator(UnaryOperator operator);
}
