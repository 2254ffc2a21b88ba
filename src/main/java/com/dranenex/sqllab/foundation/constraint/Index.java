package com.dranenex.sqllab.foundation.constraint;

/**
 * A secondary index.
 */
public interface Index extends Constraint {
}
