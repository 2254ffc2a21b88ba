package com.dranenex.sqllab.foundation.element;

/**
 * A declared key or check of a relation, as held by Relation.getAttributes().
 */
public interface Attribute {
}
