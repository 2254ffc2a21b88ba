package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.query.UnresolvedExpression;

/**
 * Stands for a column name that could not be resolved.
 */
public class QueryValueExpressionDummy extends AbstractCondition implements UnresolvedExpression {
}
