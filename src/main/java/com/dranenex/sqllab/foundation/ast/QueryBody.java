package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.query.WithClause;

import java.util.List;

/**
 * A query specification, a set operation or a parenthesised query.
 */
public interface QueryBody {
	/**
	 * Null unless a WITH clause was attached.
	 */
	WithClause getWithClause();

	List<?> getOrderBy();
}
