package com.dranenex.sqllab.foundation.ast;

import java.util.List;

/**
 * A GROUP BY element holding grouping-set items (ROLLUP).
 */
public interface GroupingSetsSpecification extends GroupingElement {
	List<?> getItems();
}
