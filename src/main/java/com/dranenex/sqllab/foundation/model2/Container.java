package com.dranenex.sqllab.foundation.model2;

/**
 * Common supertype of View and Collection2; it adds nothing to Schema.
 */
public interface Container extends Schema {
}
