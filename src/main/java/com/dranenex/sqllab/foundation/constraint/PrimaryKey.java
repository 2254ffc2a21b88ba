package com.dranenex.sqllab.foundation.constraint;

/**
 * A PRIMARY KEY.
 */
public final class PrimaryKey extends TableConstraint {
}
