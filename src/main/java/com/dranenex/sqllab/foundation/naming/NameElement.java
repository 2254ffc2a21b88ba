package com.dranenex.sqllab.foundation.naming;

import com.dranenex.sqllab.foundation.model.Named;

/**
 * One name of a name list, such as the column list of a WITH element.
 */
public interface NameElement extends Named {
}
