package com.dranenex.sqllab.foundation.query.impl;

/**
 * An expression of several parts whose operands the builder does not keep.
 */
public class CompositeExpression extends AbstractCondition {
}
