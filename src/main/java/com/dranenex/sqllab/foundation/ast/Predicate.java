package com.dranenex.sqllab.foundation.ast;

/**
 * A leaf condition; AND and OR nodes are not predicates.
 */
public interface Predicate extends Condition {
}
