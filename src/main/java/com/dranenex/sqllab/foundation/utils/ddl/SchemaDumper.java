package com.dranenex.sqllab.foundation.utils.ddl;

import com.dranenex.sqllab.foundation.utils.connector.Database;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Exports table and view DDL of each schema using SHOW TABLE / SHOW VIEW.
 * 
 */
public final class SchemaDumper extends AbstractDdlExporter {

	/**
	 * Creates a dumper for the given schemas.
	 * 
	 * @param connection
	 * @param schemaList
	 * @param writeToFile
	 */
	public SchemaDumper(Database connection, List<String> schemaList,
			boolean writeToFile) {
		super(connection, schemaList, writeToFile);
	} // END

	/**
	 * Each schema gets its own file, <schema>_tables.sql. An exception skips the rest of that
	 * schema, but tables already added stay in the result.
	 */
	@Override
	public final List<String> exportTables(String directory) {
		// Sql list
		List<String> resultList = new ArrayList<String>();
		List<String> schemas = getSchemaList();
		Database dbConn = getConnection();
		ResultSet resultSet;
		for (int i = 0; i < schemas.size(); i++) {
			try {
				String schema = schemas.get(i);

				// table list
				List<String> tables = listTables(schema, null);
				// writer
				BufferedWriter writer = null;
				// check whether to write to the file
				if (isWriteFiles()) {
					String file = directory + "/" + schema + "_tables.sql";
					writer = new BufferedWriter(new FileWriter(new File(file)));
				} // END if

				// enumerate tables
				for (int j = 0; j < tables.size(); j++) {
					resultSet = dbConn
							.executeQuery("SHOW TABLE " + tables.get(j));

					// Every row of column 1 is concatenated with no separator, because one table's
					// DDL can span several rows.
					String ddl = "";
					while (resultSet.next()) {
						ddl += resultSet.getString(1);
					} // END

					if (isWriteFiles()) {
						writer.write(ddl);
						writer.write("\n");
					}
					resultList.add(ddl);
					logger.trace(ddl);

				} // END for loop

				if (isWriteFiles()) {
					writer.flush();
					writer.close();
				}
			} catch (SQLException e) {
				logger.error("Error: ", e);
			} catch (IOException e) {
				logger.error("Error: ", e);
			}
		} // END
		return resultList;
	} // END

	@Override
	public final List<String> exportViews(String directory) {
		// DDL list
		List<String> resultList = new ArrayList<String>();
		List<String> schemas = getSchemaList();
		Database dbConn = getConnection();

		ResultSet resultSet = null;
		for (int i = 0; i < schemas.size(); i++) {
			try {
				String schema = schemas.get(i);
				List<String> viewList = listViews(schema, null);
				BufferedWriter writer = null;

				if (isWriteFiles()) {
					String file = directory + "/" + schema + "_views.sql";
					writer = new BufferedWriter(new FileWriter(new File(file)));
				}

				for (int j = 0; j < viewList.size(); j++) {
					resultSet = dbConn.executeQuery("SHOW VIEW " + viewList.get(j));
					String ddl = "";
					while (resultSet.next()) {
						ddl += resultSet.getString(1);
					} // END
					// Only the tokens are uppercased, so the VIEW/CV token match below is
					// case-insensitive while literals and quoted names keep their case.
					// Splitting on "(" separates a name from its column list, for example
					// "V1(A,B)" yields "V1".
					String[] tokens = ddl.toUpperCase().split("\\s+|\\(");

					ddl = qualifyViewName(ddl, tokens, schema);

					resultList.add(ddl);
					if (isWriteFiles()) {
						writer.write(ddl);
						writer.write("\n");
					} // end if
					logger.trace(ddl);

				} // end for j

				if (isWriteFiles()) {
					writer.flush();
					writer.close();
				}
			} catch (Exception e) {
				logger.error("Error: ", e);
			}
		} // end for i
		return resultList;
	} // END


	/**
	 * Try to add schema to the view name. If the name is already qualified,
	 * or no view keyword is found, the DDL is returned unchanged.
	 * 
	 * @param ddl
	 * @param tokens
	 * @param schema
	 * @return
	 */
	private static String qualifyViewName(String ddl, String[] tokens,
			String schema) {
		// The first VIEW or CV token is found, and the token after it is taken as the view name.
		int count = 0;
		while (count < tokens.length) {
			String token = tokens[count];
			if (token.equals("VIEW") || token.equals("CV")) {
				break;
			} // END if
			count++;
		} // END while

		// no "view" or "create view" keyword found
		if (count >= tokens.length) {
			return ddl;
		}

		String viewName = tokens[count + 1];
		int position = viewName.indexOf(".");

		// For example, "CREATE VIEW V1 AS SELECT ..." with schema "S" becomes "CREATE VIEW S.V1 AS
		// SELECT ...". A name containing "." is left as is.
		if (position < 0) {
			int pos = viewName.length();
			// indexOf takes the first occurrence of the name text, ignoring case, behind the
			// keyword.
			String upper = ddl.toUpperCase();
			position = upper.indexOf(viewName, upper.indexOf(tokens[count]) + tokens[count].length());
			// add schema to view name, as the DDL writes it
			ddl = ddl.substring(0, position) + schema + "." + ddl.substring(position, position + pos)
					+ ddl.substring(position + pos);
		} // END
		
		return ddl;
	} // END

}
