package com.dranenex.sqllab.foundation.ast.impl;

import com.dranenex.sqllab.foundation.query.impl.BooleanCondition;

/**
 * An AND or OR node built by the analysis.
 */
public class BinaryConditionNode extends BooleanCondition {
}
