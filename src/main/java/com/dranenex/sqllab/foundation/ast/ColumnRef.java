package com.dranenex.sqllab.foundation.ast;

import com.dranenex.sqllab.foundation.model.Named;

/**
 * A reference to a column of a FROM item.
 */
public interface ColumnRef extends ScalarExpression {
	String getName();

	/**
	 * The FROM item the column belongs to.
	 */
	Named getQualifier();

	/**
	 * The FROM item the column belongs to.
	 */
	TableSource getTableSource();
}
