package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.ast.Predicate;

/**
 * a SOUNDS LIKE b; the builder does not keep the operands.
 */
public class SoundsLike extends AbstractCondition implements Predicate {
}
