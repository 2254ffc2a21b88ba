package com.dranenex.sqllab.foundation.constraint;

/**
 * A CHECK constraint.
 */
public final class CheckConstraint extends TableConstraint {
}
