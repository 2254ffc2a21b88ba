/*
 * Marker contract that adds nothing to Container; ViewImpl implements it.
 */
package com.dranenex.sqllab.foundation.model2;

public interface View extends Container {
}
