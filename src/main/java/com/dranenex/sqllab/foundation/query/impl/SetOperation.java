/*
 * Node for a two-operand set operation such as UNION: it holds the left and right queries, exposed
 * through the CompoundQuery getters, and a set quantifier, each null until its setter is called.
 */
package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.query.CompoundQuery;
import com.dranenex.sqllab.foundation.query.Query;
import com.dranenex.sqllab.foundation.query.SetQuantifier;

/**
 * left UNION [ALL | DISTINCT] right.
 */
public class SetOperation extends AbstractQuery implements CompoundQuery {
	private Query left = null;
	private Query right = null;
	private SetQuantifier quantifier = null;

	@Override
	public Query getLeft() {
		return left;
	}

	public void setLeft(Query left) {
		this.left = left;
	}

	@Override
	public Query getRight() {
		return right;
	}

	public void setRight(Query right) {
		this.right = right;
	}

	public void setQuantifier(SetQuantifier quantifier) {
		this.quantifier = quantifier;
	}
}
