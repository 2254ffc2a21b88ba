/*
 * Concrete relation; all its state and behaviour come from AbstractRelation.
 */
package com.dranenex.sqllab.foundation.model.impl2;

public final class RelationImpl extends AbstractRelation {

}
