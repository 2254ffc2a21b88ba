package com.dranenex.sqllab.foundation.model2;

import com.dranenex.sqllab.foundation.model.Named;

import java.util.List;

/**
 * The COMPRESS value list of a column: a named element holding the compressed constants.
 */
public interface Column extends Named {
	/**
	 * Returns the live list of the constants, without NULL.
	 */
	List<String> getValues();
}
