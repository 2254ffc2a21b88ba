package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.ast.CaseWhen;
import com.dranenex.sqllab.foundation.ast.Condition;

/**
 * WHEN condition THEN result, as the builder makes it.
 */
public interface SearchedWhen extends CaseWhen {
	void setCondition(Condition condition);

	void setResult(ValueExpression result);
}
