package com.dranenex.sqllab.foundation.query;

/**
 * A column name that could not be resolved.
 */
public interface UnresolvedExpression extends ValueExpression {
}
