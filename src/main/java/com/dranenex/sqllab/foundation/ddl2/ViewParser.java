/*
 * Turns each view statement into a View added to the shared HintContext's view list. Each
 * statement is split on whitespace, and the token after VIEW or CV gives the name and its schema
 * qualifier. The text before the first " AS " may hold a parenthesized column list, and the tokens
 * from the first SEL or SELECT, past any LOCK clause, become the stored query. Keywords are
 * matched as exact upper-case tokens, which matches the upper-cased, whitespace-collapsed text
 * that DdlParser hands over.
 */
package com.dranenex.sqllab.foundation.ddl2;

import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.SqlTypeParser;
import com.dranenex.sqllab.foundation.model2.ModelFactory;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.foundation.model2.View;
import com.dranenex.sqllab.foundation.schema.Schema;

import java.util.List;

/**
 * 
 * A parser that understands "CREATE VIEW" definitions.
 * 
 * 
 */
public final class ViewParser extends SqlTypeParser {

	private List<String> statements;
	private HintContext result;

	protected ViewParser(final List<String> statements, final HintContext result) {
		this.statements = statements;
		this.result = result;
	}

	@Override
	public final void prepare() {
		// The list is fetched from the shared context, so views from every statement accumulate
		// there across calls.
		List<View> views = this.result.getViews();

		if (this.statements == null || this.statements.size() == 0)
			return;

		int len = this.statements.size();
		for (int ii = 0; ii < len; ii++) {
			String statement = this.statements.get(ii);
			// Splitting on single whitespace characters makes "(" and ")" separate tokens only
			// when they are surrounded by spaces.
			String[] tokens = statement.split("\\s");

			String viewName = findViewName(tokens);

			String mapViewName = viewName;

			mapViewName = stripQualifier(mapViewName);

			String qualifier = qualifierOf(viewName);

			View view = this.itemFactory.createView();
			view.setName(mapViewName);

			Schema schemaHolder = this.expressionFactory.createSchema();
			schemaHolder.setName(qualifier);
			view.setSchema(schemaHolder);

			this.addViewColumns(statement, view);
			this.setViewQuery(tokens, view);

			views.add(view);
		}
	}

	/**
	 * Returns the token right after the first VIEW or CV with double quotes removed, so "DB"."V1"
	 * gives DB.V1, or null when neither keyword appears.
	 */
	private static String findViewName(String[] tokens) {
		int len = tokens.length;

		for (int ii = 0; ii < len; ii++) {
			String token = tokens[ii];

			if (token.equals("VIEW") || token.equals("CV")) {

				String ret = tokens[ii + 1];
				// Strips-out all double quotation marks
				ret = ret.replace("\"", "");
				return ret;
			}
		}

		return null;
	}

	private void addViewColumns(String statement, View view) {
		// Only the text before the first " AS " is searched, so parentheses inside the query are
		// never taken for the column list.
		String colStr = statement.substring(0, statement.indexOf(" AS "));
		int pos = this.indexOfOpenParen(colStr, 0);
		int closePos = this.findClosingParen(colStr, pos);
		// A statement without a column list yields no columns rather than an error.
		if (pos <= 0 || closePos <= pos)
			return;

		colStr = colStr.substring(pos + 1, closePos);
		// For CREATE VIEW V1 (A, B) AS SELECT ..., this gives the columns A and B, each owned by
		// the view.
		String[] columnList = colStr.split(",");

		for (int ii = 0; ii < columnList.length; ii++) {
			String columnName = columnList[ii].trim();

			Table column = ModelFactory.INSTANCE.createTable();
			column.setName(columnName);
			column.setSchema(view);

			view.getColumns().add(column);
		}
	}

	/**
	 * 
	 * <p>CREATE VIEW|MACRO .. AS ( .. )|SELECT ..;
	 * 
	 * For VIEW, a LOCK clause may precede the SELECT in its
	 * definition like this.
	 * 
	 * <p>CREATE ... AS
	 * <br>
	 * LOCK TABLE TABLE_1, ROW ..
	 * SELECT ..
	 * 
	 * 
	 * @param tokens
	 * 
	 * @param view
	 */
	private void setViewQuery(String[] tokens, View view) {
		int len = tokens.length;

		boolean lockCompleted = false;
		String token, lockStatement = "";
		int depth = 0;
		int lockPos = 0;

		// This is the location where "SEL", "SELECT", "(SELECT" begins.
		int selectStartPosition = 0;

		// NOTE:
		// Query may begin with a storage or lock statement.
		for (int ii = 0; ii < len; ii++) {
			token = tokens[ii];

			// Once LOCK or LOCKING is seen, tokens up to the SELECT at depth zero belong to the
			// lock clause, so a parenthesized part inside that clause does not end the search.
			if (lockCompleted) {
				if (depth == 0) {
					if (token.equals("(")) {
						String nextToken = tokens[ii + 1];
						if (nextToken.equals("SEL")
								|| nextToken.equals("SELECT")) {
							// Skips the standalone "(" so the query starts at the SELECT token.
							selectStartPosition = ii + 1;
							break; // SELECT begins.
						}
					} else if (token.equals("SEL") || token.equals("SELECT")) {
						selectStartPosition = ii;
						break; // SELECT begins.
					}
				}

				if (token.equals("(")) {
					depth++;
				} else if (token.equals(")")) {
					depth--;
				}

				lockStatement += (" " + token);
				continue;
			} else if (token.equals("LOCK") || token.equals("LOCKING")) {
				lockCompleted = true;
				lockStatement = token;
				continue;
			}
		}

		boolean selectCompleted = false;
		depth = 0;

		String queryStatement = "";

		// Reach next SELECT
		for (int ii = selectStartPosition; ii < len; ii++) {
			token = tokens[ii];
			if (selectCompleted) {
				// For "... AS ( SELECT A FROM T ) ;", the ")" at depth zero among the last two
				// tokens stops the loop, giving SELECT A FROM T.
				if (ii >= len - 2) {
					if (depth == 0) {
						if (token.equals(")") || token.equals(";"))
							break; // It is the end sub-query
					}
				}

				if (token.equals("(")) {
					depth++;
				} else if (token.equals(")")) {
					depth--;
				}

				queryStatement += (" " + token);
				continue;
			} else if (token.equals("SEL") || token.equals("SELECT")) {
				selectCompleted = true;
				queryStatement = token;
				continue;
			}
		}

		// Remove unnecessary WITH CHECK OPTION
		if (queryStatement.contains(" WITH CHECK OPTION")) {
			queryStatement = queryStatement.replace(" WITH CHECK OPTION", " ");
		}

		view.setQuery(queryStatement);
	}
}
