package com.dranenex.sqllab.foundation.query.impl;

/**
 * A bare identifier, as in a USING list or a derived column list.
 */
public class IdentifierExpression extends Column {
}
