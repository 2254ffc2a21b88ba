package com.dranenex.sqllab.foundation.ast;

import java.util.List;

/**
 * A function call used as a FROM item.
 */
public interface TableFunction extends TableReference {
	List<?> getArguments();
}
