package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.model.Named;

import java.util.List;

/**
 * A function call; the name is the function's.
 */
public interface FunctionCall extends ScalarExpression, Named {
	List<ScalarExpression> getArguments();
}
