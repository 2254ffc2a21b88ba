package com.dranenex.sqllab.foundation.ast.util;

/**
 * Names the column search of the analysis in its messages; the search itself is
 * QueryAnalyzer's columnsOf* methods.
 */
public final class ColumnReferenceFinder {
	private ColumnReferenceFinder() {
	}
}
