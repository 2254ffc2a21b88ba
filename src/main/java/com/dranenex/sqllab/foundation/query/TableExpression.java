package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.model.Named;

/**
 * A FROM item as the builder makes it; its name is the table name as resolved.
 */
public interface TableExpression extends com.dranenex.sqllab.foundation.ast.TableReference, Named {
	String getAlias();

	void setAlias(String alias);
}
