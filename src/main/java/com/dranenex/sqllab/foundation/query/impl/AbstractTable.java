package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.TreeNode;
import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.query.TableExpression;

/**
 * Base of the FROM items that are not queries: the alias, and no parent.
 */
abstract class AbstractTable extends NamedBase implements TableExpression {
	private String alias = null;

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public TreeNode getParent() {
		return null;
	}
}
