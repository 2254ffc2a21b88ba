package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.model2.Container;

/**
 * Shared base for ViewImpl and CollectionImpl; it adds nothing to AbstractSchema.
 */
public abstract class AbstractContainer extends AbstractSchema implements Container {

}
