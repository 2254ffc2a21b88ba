package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.model2.Column;

/**
 * A column with no state beyond what it inherits from NamedBase.
 */
public final class ColumnImpl extends NamedBase implements Column {

}
