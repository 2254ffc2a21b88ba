package com.dranenex.sqllab.foundation.ddl2;

import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.HintException;
import com.dranenex.sqllab.foundation.hint.HintReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>
 * This class is not designed to understand all sorts of DDL commands in the
 * world.
 * 
 * <p>
 * It sorts DDL statements by kind and hands each group to its parser. For now,
 * 
 * <br>
 * CREATE TABLE
 * <br>
 * ALTER TABLE
 * <br>
 * CREATE VIEW
 * <br>
 * CREATE MACRO
 * <br>
 * HASH INDEX
 * <br>
 * JOIN INDEX
 * 
 * <p>
 * Note
 * <p>
 * It is possible that <b>MAPPING_TABLE1</b> appears in different databases
 * (namespaces). To differentiate these two tables, specify
 * <dir><i>command</i>
 * DATABASE_NAME.MAPPING_TABLE1</dir> using a full-path.
 * 
 * 
 */
public class DdlParser implements HintReader {

	private static Logger logger = Logger.getLogger(DdlParser.class);

	/**
	 * CREATE TABLE
	 * 
	 * CREATE SET TABLE
	 * 
	 * CREATE MULTISET TABLE
	 */
	private List<String> createTableStatements;

	/*
	 * VIEW
	 */
	private List<String> viewStatements;

	/*
	 * hash index
	 */
	private List<String> hashIndexStatements;

	/*
	 * join index (is a physically-materialized virtual table)
	 */
	private List<String> joinIndexStatements;

	private List<String> indexStatements;

	/*
	 * ALTER TABLE *
	 */
	private List<String> alterStatements;

	private HintContext result;

	@Override
	public final HintContext parse(List<String> ddlStatements)
			throws HintException {
		/*
		 * Clear all before we begin
		 */

		this.result = new HintContext();

		// The lists are re-created on every call so a reused parser carries no statements over.
		this.createTableStatements = new ArrayList<String>();
		this.viewStatements = new ArrayList<String>();
		this.hashIndexStatements = new ArrayList<String>();
		this.joinIndexStatements = new ArrayList<String>();
		this.alterStatements = new ArrayList<String>();
		this.indexStatements = new ArrayList<String>();

		/*
		 * Choose DDLs
		 */

		if (ddlStatements != null && ddlStatements.size() != 0) {
			for (Iterator<String> it = ddlStatements.iterator(); it.hasNext();) {
				String str = it.next();
				// We are only interested in CREATE TABLE, CREATE VIEW, etc.
				str = str.replaceAll("[\\s]+", " ").trim();

				// Keyword checks become case-insensitive while single-quoted literals keep their
				// case.
				str = toUpperOutsideQuotes(str);

				// HASH and JOIN INDEX are checked before the generic CREATE checks, since their
				// text contains " INDEX " and may contain " TABLE ".
				if (str.startsWith("CREATE VIEW ")
						|| str.startsWith("REPLACE VIEW ")
						|| str.startsWith("CV ")) {
					this.viewStatements.add(str);

				} else if (str.startsWith("CREATE MACRO ")
						|| str.startsWith("REPLACE MACRO ")
						|| str.startsWith("CM ")) {
					// macros are skipped

				} else if (str.startsWith("CREATE HASH INDEX")) {
					this.hashIndexStatements.add(str);

				} else if (str.startsWith("CREATE JOIN INDEX")) {
					this.joinIndexStatements.add(str);

				} else if (str.startsWith("CREATE ") && str.contains(" TABLE ")) {
					this.createTableStatements.add(str);

				} else if (str.startsWith("CREATE ") && str.contains(" INDEX ")) {
					this.indexStatements.add(str);
				} else if (str.startsWith("ALTER ")) {
					this.alterStatements.add(str);
				} else {
					// An unrecognised statement aborts the whole parse before any parser runs.
					throw new HintException(
							"Unresolved DDL Statement: " + str);
				}
			}
		}

		// All parsers write into the same result, in this order.
		TableDdlParser tableParser = new TableDdlParser(
				this.createTableStatements, result);
		tableParser.prepare();

		AlterTableParser alterParser = new AlterTableParser(
				this.alterStatements, result);
		alterParser.prepare();

		ViewParser viewParser = new ViewParser(this.viewStatements, result);
		viewParser.prepare();

		CreateIndexParser indexParser = new CreateIndexParser(
				this.indexStatements, result);
		indexParser.prepare();

		CreateHashIndexParser hashParser = new CreateHashIndexParser(
				this.hashIndexStatements, result);
		hashParser.prepare();

		JoinIndexParser joinParser = new JoinIndexParser(
				this.joinIndexStatements, result);
		joinParser.prepare();

		return result;
	}

	/**
	 * Upper-cases the statement, except for text between single quotation
	 * marks ('), which is kept as it is.
	 * 
	 * @param str
	 *            the statement, may be null
	 * @return the converted statement, or null for null input
	 */
	private static String toUpperOutsideQuotes(String str) {
		if (str == null)
			return null;

		int len = str.length();
		
		StringBuffer buffer = new StringBuffer();
		char c;
		boolean apostropheOn = false;

		for (int ii = 0; ii < len; ii++) {
			c = str.charAt(ii);
			// Each apostrophe toggles quoting, so "a 'b' c" becomes "A 'b' C". An unbalanced quote
			// leaves the rest of the statement unchanged.
			if (c == '\'') {
				apostropheOn = !apostropheOn;
			}

			if (apostropheOn) {
				buffer.append(c);
			} else {
				buffer.append(Character.toUpperCase(c));
			}
		}

		return buffer.toString();
	}

	public static DdlParser create() {
		return new DdlParser();
	}

}
