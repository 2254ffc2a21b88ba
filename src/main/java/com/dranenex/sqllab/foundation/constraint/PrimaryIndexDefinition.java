package com.dranenex.sqllab.foundation.constraint;

/**
 * A Teradata primary index.
 */
public interface PrimaryIndexDefinition extends Index {
}
