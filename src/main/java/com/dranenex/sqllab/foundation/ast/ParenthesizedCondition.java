package com.dranenex.sqllab.foundation.ast;

/**
 * A condition in parentheses.
 */
public interface ParenthesizedCondition extends Condition {
	Condition getInner();

	void setInner(Condition inner);
}
