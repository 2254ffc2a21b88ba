package com.dranenex.sqllab.foundation.ddl2;

import com.dranenex.sqllab.foundation.hint.HintApplier;
import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.HintException;
import com.dranenex.sqllab.foundation.hint.SqlTypeParser;
import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.IndexOrdering;
import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;
import com.dranenex.sqllab.foundation.constraint.Index;
import com.dranenex.sqllab.foundation.model2.Collection2;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.foundation.schema.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * <p>
 * A parser that understands "CREATE JOIN INDEX" definitions.
 */
public final class JoinIndexParser extends SqlTypeParser {

	private static Logger logger = Logger.getLogger(DdlParser.class);

	private List<String> statements;
	private HintContext result;

	protected JoinIndexParser(List<String> statements, HintContext result) {
		this.statements = statements;
		this.result = result;
	}

	@Override
	public final void prepare() {
		if (statements == null || statements.size() == 0)
			return;

		for (int ii = 0; ii < statements.size(); ii++) {
			Collection2 indexTable = null;
			String ddl = statements.get(ii);

			if (!ddl.contains("CREATE JOIN INDEX"))
				logger.error("Unresolved CREATE JOIN INDEX query\t" + ddl);

			try {
				// "CREATE JOIN INDEX " DATABASE_OBJECT ...
				int pos = ddl.indexOf("CREATE JOIN INDEX ");
				// The name ends at " AS " or at the first comma, whichever comes first, so text
				// after a comma is not taken into the name. For "CREATE JOIN INDEX DB.JI1, X AS
				// SELECT" the name is "DB.JI1".
				int pos2 = ddl.indexOf(" AS ");
				int pos3 = ddl.indexOf(",");

				// if pos3 is before pos2,
				if (pos3 > 0 && pos2 > pos3) {
					pos2 = pos3;
				}

				// DATABASE_OBJECT
				String qualifiedName = ddl.substring(pos
						+ "CREATE JOIN INDEX ".length(), pos2);
				// Strips-out all double quotation marks
				qualifiedName = qualifiedName.replace("\"", "");
				qualifiedName = qualifiedName.trim();

				String joinIndexName = qualifiedName;
				String dbName = "";

				// For "DB.JI1" the index name is "JI1" and dbName is "DB". Without a dot dbName
				// stays "". A leading dot (position 0) is not treated as a qualifier.
				if ((pos2 = joinIndexName.indexOf(".")) > 0) {
					joinIndexName = joinIndexName.substring(pos2 + 1);
				}

				if ((pos3 = qualifiedName.indexOf(".")) > 0) {
					dbName = qualifiedName.substring(0, pos3);
				}

				indexTable = this.itemFactory.createCollection();
				indexTable.setName(joinIndexName);

				Schema schema = this.expressionFactory.createSchema();
				schema.setName(dbName);
				indexTable.setSchema(schema);

				String statement;

				String sql = ddl;

				/*
				 * Begin of SELECT PART
				 */

				// Find the first SELECT
				pos2 = sql.indexOf(" SELECT ");
				// Find the first SEL
				pos = sql.indexOf(" SEL ");

				String upperSql = sql;
				int selPos = -1;
				String token = " SELECT ";

				// The first SELECT in this query
				if (pos2 < 0 && pos < 0) {
					throw new HintException(
							"No SELECT in this Create Join Index statement.\n"
									+ sql);
				} else if (pos2 < 0) {
					pos2 = pos;
					token = " SEL ";
				} else if (pos > 0) {
					if (pos2 > pos) {
						pos2 = pos;
						token = " SEL ";
					}
				}

				selPos = pos2;
				// The select list runs up to the first " FROM " in the whole statement.
				pos2 = upperSql.indexOf(" FROM ");

				if (pos2 < 0) {
					throw new HintException(
							"No FROM in this Create Join Index statement.\n"
									+ sql);
				}

				String selPart = sql.substring(selPos + token.length(), pos2)
						.trim();
				// Columns must be added before the primary index and ORDER BY parts, because both
				// match their names against this collection's columns.
				Collection2 currentTable = indexTable;
				addColumns(selPart, currentTable);

				/*
				 * End of SELECT PART
				 */

				/*
				 * Begin of PRIMARY INDEX PART
				 */

				this.parsePrimaryIndex(ddl, indexTable);

				/*
				 * End of PRIMARY INDEX PART
				 */

				/*
				 * Begin of PARTITION PART
				 */

				statement = ddl;
				currentTable = indexTable;

				String partbyStr = " PARTITION BY";
				// Only the first parenthesised group after PARTITION BY is handed to HintApplier.
				// This replaces the schema set from the qualifier above.
				if ((pos = statement.indexOf(partbyStr)) >= 0) {
					int openParen = this.indexOfOpenParen(statement, pos);
					int closeParen = this.findClosingParen(statement, openParen);
					currentTable
							.setSchema(this.sessionConfig.createSchema());
					HintApplier hintMapper = new HintApplier(currentTable,
							statement.substring(openParen + 1, closeParen).trim());
					hintMapper.prepare();
				}

				/*
				 * End of PARTITION PART
				 */

				/*
				 * Begin of ORDER BY PART
				 */

				currentTable = indexTable;
				this.parseOrderedIndex(ddl, currentTable);

				/*
				 * End of ORDER BY PART
				 */

				/*
				 * Begin of QUERY PART
				 */

				// CREATE JOIN INDEX ... AS SELECT ... FROM
				sql = ddl;

				int selPos1 = sql.indexOf(" SELECT ");
				int selPos2 = sql.indexOf(" SEL ");
				int fromPos = sql.indexOf(" AS ");

				pos = selPos1;

				if (selPos1 < 0 && selPos2 < 0) {
					throw new HintException(
							"No SELECT in this Create Join Index statement.\n"
									+ sql);
				} else if (selPos1 < 0) {
					pos = selPos2;
				} else if (selPos2 > 0) {
					if (selPos1 > selPos2) {
						pos = selPos2;
					}
				}

				int dmlStartPos;
				String asKeyword = " AS ";

				// When the SELECT keyword comes after " AS ", the query starts right after " AS ".
				// Otherwise it starts at the SELECT keyword.
				if (pos > fromPos)
					dmlStartPos = fromPos + asKeyword.length();
				else
					dmlStartPos = pos;

				// The query ends at the earliest index clause or " UNIQUE " found after its start.
				// The substring keeps the space at that position. With none found, fromPos is
				// length - 1, so the substring reaches the end.
				fromPos = sql.indexOf(" NO PRIMARY INDEX ", dmlStartPos);
				if (fromPos < 0)
					fromPos = sql.indexOf(" PRIMARY INDEX ", dmlStartPos);
				selPos1 = sql.indexOf(" INDEX ", dmlStartPos);
				if ((fromPos < 0 || fromPos > selPos1) && selPos1 > 0)
					fromPos = selPos1;
				selPos1 = sql.indexOf(" UNIQUE ", dmlStartPos);
				if ((fromPos < 0 || fromPos > selPos1) && selPos1 > 0)
					fromPos = selPos1;

				// If this is the last DML statement in this SQL;
				if (fromPos < 0)
					fromPos = sql.length() - 1;

				String dmlStatement = sql.substring(dmlStartPos, fromPos + 1);
				indexTable.setQuery(dmlStatement);

				/*
				 * End of QUERY PART
				 */

				this.result.getJoinIndexes().add(indexTable);
			} catch (Exception e) {
				// A failure in any part drops only this statement. The collection is added to the
				// result only when every part succeeds.
				logger.error(e);
			}
		}
	}

	/**
	 * A JOIN INDEX SELECT part may have a ROW/COLUMN group which contains a
	 * column list again. So it is a recursive operation.
	 * 
	 * @param selPart
	 * @throws HintException
	 */
	private void addColumns(String selPart, Collection2 currentTable)
			throws HintException {
		// enumerate SELECT list and add them
		List<String> columnList = new ArrayList<String>();
		// The text is split on commas at parenthesis depth zero only. "A, (B, C), D" gives "A",
		// "(B, C)" and "D". Empty input gives one empty entry.
		int len = selPart.length();
		int depth = 0;
		int start = 0;
		for (int ii = 0; ii < len; ii++) {
			switch (selPart.charAt(ii)) {
			case '(':
				depth++;
				break;
			case ')':
				depth--;
				break;
			case ',':
				if (depth <= 0) {
					columnList.add(selPart.substring(start, ii).trim());
					start = ii + 1;
				}
				break;
			}
		}
		columnList.add(selPart.substring(start, len).trim());

		for (int jj = 0; jj < columnList.size(); jj++) {
			String col = columnList.get(jj);

			// A group is a parenthesised list, optionally after ROW or COLUMN, that contains a
			// comma and does not end in "(NAMED x)" or "AS x". Its inner list is parsed
			// recursively. "ROW (A, B)" recurses on "A, B".
			if (col.matches("^(ROW|COLUMN)?\\s*\\(.*")
					&& col.contains(",")
					&& !col.matches(".*((\\(\\s*NAMED\\s+\\w+\\s*\\))|(\\s+AS\\s+\\w+))\\s*$")) {

				int openParen = col.indexOf("(");
				int closeParen = findClosingParen(col, openParen);
				col = col.substring(openParen + 1, closeParen).trim();

				addColumns(col, currentTable);
			} else {
				Table column = this.itemFactory.createTable();
				// The split is on whitespace and parentheses. One part is a plain column, named by
				// its last dotted segment: "T.COL" gives "COL". Otherwise the second-to-last part
				// must be AS or NAMED and the last part is the name. "SUM(T.X) AS TOTAL" gives
				// "TOTAL". Any other form throws, which aborts the whole statement.
				String[] parts = col.split("(\\s|\\)|\\()+");

				int partCount = parts.length;
				if (partCount == 1) {
					parts = col.split("\\.");
					String columnName = parts.length > 1 ? parts[parts.length - 1]
							: col;
					String parsedName = columnName;
					// Strips-out all single quotation marks
					parsedName = parsedName.replaceAll("'", "");
					// Strips-out all double quotation marks
					parsedName = parsedName.replaceAll("\"", "");

					column.setName(parsedName);
					column.setLocation(this.dbSettings.createLocation());

					currentTable.getColumns().add(column);
				} else {
					String str = parts[partCount - 2];
					if (str.equalsIgnoreCase("AS")) {
						column.setName(parts[partCount - 1]);

						String column_temp = col.substring(0,
								col.indexOf(" AS ") + 1);
						column.setLocation(this.dbSettings
								.createLocation());

						currentTable.getColumns().add(column);
					} else if (str.equalsIgnoreCase("NAMED")) {
						column.setName(parts[partCount - 1]);

						String column_temp = col.substring(0,
								col.indexOf(" NAMED ") + 1);
						column.setLocation(this.dbSettings
								.createLocation());

						currentTable.getColumns().add(column);
					} else {
						throw new HintException(
								"Unresolved column definition.");
					}
				}
			}
		}
	}

	private void parsePrimaryIndex(String ddl, Collection2 indexTable) {
		/*
		 * Begin of PRIMARY INDEX PART
		 */

		// Note! - UNIQUE PRIMARY INDEX, NO PRIMARY INDEX

		int pos;
		// The index is skipped when "NO" sits directly before " PRIMARY INDEX".
		String primary_index_str = " PRIMARY INDEX";

		// PI doesn't exist
		if ((pos = ddl.indexOf(primary_index_str)) < 0
				|| ddl.lastIndexOf("NO", pos) + 2 == pos) {
			// no primary index to record
		} else {
			int openParen = this.indexOfOpenParen(ddl, pos);
			int closeParen = this.findClosingParen(ddl, openParen);

			// The name is the text between "PRIMARY INDEX" and the opening parenthesis. When it is
			// blank, "<table>_NUPI" is used, e.g. "JI1_NUPI".
			String indexName = ddl.substring(pos + primary_index_str.length(),
					openParen);
			if (indexName == null || indexName.trim().length() == 0) {
				indexName = indexTable.getName() + "_NUPI";
			}
			indexName = indexName.trim();

			String cols = ddl.substring(openParen + 1, closeParen).trim();
			String[] columnList = cols.split(",");
			Collection2 currentTable = indexTable;
			PrimaryIndexDefinition primaryIndex = this.sessionConfig
					.newPrimaryIndexDefinition();
			// The index is unique only when "UNIQUE" directly precedes " PRIMARY INDEX".
			primaryIndex.setUnique(ddl
					.lastIndexOf("UNIQUE", pos) + 6 == pos);
			primaryIndex.setName(indexName);

			for (int ii = 0; ii < columnList.length; ii++) {
				String columnName = columnList[ii].trim();

				for (int jj = 0; jj < currentTable.getColumns().size(); jj++) {
					Table column = currentTable.getColumns().get(jj);
					String[] pathParts = column.getLocation().getPath().split("\\.");
					String columnOnly = pathParts[pathParts.length - 1];
					// Strips-out all single quotation marks
					columnOnly = columnOnly.replaceAll("'", "");
					// Strips-out all double quotation marks
					columnOnly = columnOnly.replaceAll("\"", "");

					// A column matches on its name or on the last dotted segment of its location
					// path with quotes removed. Names that match nothing are skipped.
					if (column.getName().equalsIgnoreCase(columnName)
							|| columnOnly.equalsIgnoreCase(columnName)) {
						IndexColumn indexColumn = this.sessionConfig
								.createIndexColumn();
						indexColumn.setColumn(column);
						primaryIndex.getColumns().add(indexColumn);
						break;
					}
				}
			}
			indexTable.setPrimaryIndex(primaryIndex);
		}

		/*
		 * End of PRIMARY INDEX PART
		 */

	}

	private void parseOrderedIndex(String ddl, Collection2 indexTable) {
		String statement;
		Collection2 currentTable;
		/*
		 * Begin of ORDER BY PART
		 */

		String patternStr = "((UNIQUE)?\\s+(INDEX){1}\\s+\\w{1,})(\\s+\\([_\\sa-zA-Z0-9,]+\\)\\s+)ORDER\\s+BY\\s+((HASH)|(VALUES)){1}(\\s*\\(.*?\\))";
		Pattern pattern = Pattern.compile(patternStr,
				Pattern.DOTALL | Pattern.MULTILINE);

		statement = ddl;
		currentTable = indexTable;
		String indexClause, columnClause;
		int idx = 0;
		Matcher matcher = pattern.matcher(statement);

		while (matcher.find()) {
			indexClause = matcher.group(1);
			String indexName = indexClause.substring(indexClause.indexOf("INDEX ") + "INDEX ".length())
					.trim();
			Index index = sessionConfig.createIndex();
			// Whitespace was collapsed to single spaces before parsing, so "UNIQUE " matches
			// whenever UNIQUE is present.
			index.setUnique(indexClause.indexOf("UNIQUE ") >= 0);
			index.setName(indexName);

			// "( " COLUMN-LIST ")" for the INDEX
			columnClause = matcher.group(4);
			int openParen = this.indexOfOpenParen(columnClause, 0);
			// (col_a, col_b, ...)
			columnClause = columnClause.substring(openParen + 1, this.findClosingParen(columnClause, openParen));
			String[] columnList = StringUtils.split(columnClause, ",");
			// First define columns which compose the INDEX. then set the
			// TABLE column for the index.
			// Note there may be more than 1(one)
			for (int ii = 0; ii < columnList.length; ii++) {
				String columnName = columnList[ii].trim();
				for (int jj = 0; jj < currentTable.getColumns().size(); jj++) {
					Table column = currentTable.getColumns().get(jj);
					if (column.getName().equalsIgnoreCase(columnName)) {
						IndexColumn indexColumn = this.sessionConfig
								.createIndexColumn();
						indexColumn.setColumn(column);
						index.getColumns().add(indexColumn);
						break;
					}
				}
			}

			// JOIN/HASH ORDER
			IndexOrdering ordering = this.sessionConfig.createIndexOrdering();
			if (matcher.group().indexOf(" HASH") > 0) {
				ordering.setHash(true);
			} else if (matcher.group().indexOf(" VALUES") > 0) {
				ordering.setHash(false);
			}
			index.setOrdering(ordering);
			index.setTable(currentTable);

			// "( " {column|column,column..} ")"
			columnClause = matcher.group(8);
			openParen = this.indexOfOpenParen(columnClause, 0);
			// (col_a, col_b, ...)
			columnClause = columnClause.substring(openParen + 1, this.findClosingParen(columnClause, openParen)).trim();
			// only 1(one) order column is supported
			for (int ii = 0; ii < currentTable.getColumns().size(); ii++) {
				Table column = currentTable.getColumns().get(ii);
				String[] pathParts = column.getLocation().getPath().split("\\.");
				String columnOnly = pathParts[pathParts.length - 1];
				// Strips-out all single quotation marks
				columnOnly = columnOnly.replaceAll("'", "");
				// Strips-out all double quotation marks
				columnOnly = columnOnly.replaceAll("\"", "");

				if (column.getName().equalsIgnoreCase(columnClause)
						|| columnOnly.equalsIgnoreCase(columnClause)) {
					ordering.getColumns().add(column);
					break;
				}
			}

			currentTable.getConstraints().add(index);

			// Each new matcher reports offsets relative to its substring, so idx accumulates them.
			// A first match ending at 40 and a second ending at 25 give 65 in the full statement.
			idx += matcher.end();
			String substring = statement.substring(idx);
			matcher = pattern.matcher(substring);
		}

		/*
		 * End of ORDER BY PART
		 */

	}

}
