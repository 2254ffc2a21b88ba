package com.dranenex.sqllab.foundation.constraint;

/**
 * A UNIQUE constraint.
 */
public final class UniqueConstraint extends TableConstraint {
}
