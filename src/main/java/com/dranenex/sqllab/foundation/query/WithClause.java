package com.dranenex.sqllab.foundation.query;

import com.dranenex.sqllab.foundation.model.Named;

import java.util.List;

/**
 * A WITH clause; its definitions are shared by the statement.
 */
public interface WithClause extends Named {
	List<WithDefinition> getDefinitions();
}
