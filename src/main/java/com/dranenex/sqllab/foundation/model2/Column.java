package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.model.Named;

/**
 * A column is only a named element and declares no members of its own.
 */
public interface Column extends Named {
}
