package com.dranenex.sqllab.foundation.ast.generator;

import com.dranenex.sqllab.foundation.ast.StatementNode;

/**
 * Renders a statement as text for the debug log.
 */
public class SqlGenerator {
	private final String option;
	private final String format;

	public SqlGenerator(String option, String format) {
		this.option = option;
		this.format = format;
	}

	/**
	 * Never throws; a null statement gives "null".
	 */
	public String generate(StatementNode statement) {
		return String.valueOf(statement);
	}
}
