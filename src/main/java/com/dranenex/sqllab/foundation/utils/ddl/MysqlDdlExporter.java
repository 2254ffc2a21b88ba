/*
 * Exports MySQL DDL by asking the server for each object's SHOW CREATE TABLE text. For each schema
 * in the list, listTables or listViews names the objects, and buildCreateStatement rewrites each
 * statement so the object name carries the schema. The statement is then added to the returned
 * list and, when file writing is on, to <outputDir>/<schema>_tables.sql or
 * <outputDir>/<schema>_views.sql. exportTables first sets the session to leave identifiers
 * unquoted, and both methods also strip backticks themselves, so neither depends on the other
 * running first.
 */
package com.dranenex.sqllab.foundation.utils.ddl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.dranenex.sqllab.foundation.utils.connector.Database;

public final class MysqlDdlExporter extends AbstractDdlExporter {
    
    public MysqlDdlExporter(final Database connection, final List<String> schemaList, final boolean writeFiles) {
        super(connection, schemaList, writeFiles);
    }

    @Override
    public final List<String> exportTables(final String outputDir) {
        
        // Collects the statements in schema order and then object order; it is returned even when
        // an error stops the export part way.
        List<String> outputList = new ArrayList<String>();

        // Start from the list of schemas we passed
        final List<String> schemas = this.getSchemaList();
        final Database connection = this.getConnection();

        // MySQL fix for quoting
        String querySetup = "SET SQL_QUOTE_SHOW_CREATE=0";
        
        try {
            // Runs once before any schema; the same variable then holds each SHOW CREATE result
            // below.
            ResultSet resultGeneric = connection.executeQuery(querySetup);

            for (int z = 0; z < schemas.size(); z++) {
                
                String schema = schemas.get(z);
                // Names come back as schema.table, so the SHOW CREATE query below is qualified and
                // does not depend on the session's default database.
                List<String> tables = this.listTables(schema, null);
                
                BufferedWriter outputFile = null;
                
                // The file is opened only when writing is on, and the write and close calls below
                // test the same final flag, so outputFile is not used while null.
                if (this.isWriteFiles()) {
                    // Example: outputDir "out" and schema "shop" give out/shop_tables.sql, which
                    // FileWriter overwrites rather than appends to.
                    StringBuilder sb = new StringBuilder(outputDir).append("/").append(schema).append("_tables.sql");
                    outputFile = new BufferedWriter(new FileWriter(new File(sb.toString())));
                }
                
                for (int x = 0; x < tables.size(); x++) {
                    
                    StringBuilder sb = new StringBuilder("SHOW CREATE TABLE ");
                    
                    sb.append(tables.get(x));
                    
                    resultGeneric = connection.executeQuery(sb.toString());
                    
                    String ddl = "";
                    
                    // Column 2 of SHOW CREATE TABLE holds the CREATE text; the text of every
                    // returned row is concatenated.
                    while (resultGeneric.next()) {
                        
                        ddl += resultGeneric.getString(2);
                        
                    }
                    
                    // strip backtick quoting and normalize to upper case
                    ddl = ddl.replace("`", "");
                    ddl = ddl.toUpperCase();
                    // Splitting on whitespace or an opening parenthesis makes the object name a
                    // token of its own even when written as T1(ID INT). For example, "CREATE TABLE
                    // T1 (ID INT)" gives CREATE, TABLE, T1, "", ID, INT).
                    String[] tokens = ddl.split("\\s+|\\(");
                    
                    // prefix the object name with the schema when it has none
                    ddl = MysqlDdlExporter.buildCreateStatement(ddl, tokens, schema);
                    outputList.add(ddl);
                    AbstractDdlExporter.logger.trace(ddl);
                    
                    if (this.isWriteFiles()) {
                        outputFile.write(ddl);
                        outputFile.write(";\n");
                    }
                }
                
                // Each schema's file is flushed and closed before the next schema's file is
                // opened.
                if (this.isWriteFiles()) {
                    outputFile.flush();
                    outputFile.close();
                }
            }
            
        } catch (SQLException se) {
            // The try wraps the whole schema loop, so any SQL or file error ends the export, skips
            // later schemas and returns the partial list.
            AbstractDdlExporter.logger.error("Error: ", se);
        } catch (IOException ie) {
            AbstractDdlExporter.logger.error("Error: ", ie);
        }

        return outputList;
    }

    @Override
    public final List<String> exportViews(final String outputDir) {
        
        List<String> outputList = new ArrayList<String>();

        // Start from the list of schemas we passed
        final List<String> schemas = this.getSchemaList();
        final Database connection = this.getConnection();

        for (int z = 0; z < schemas.size(); z++) {
            // The try sits inside the loop, unlike in exportTables, so a failure skips only the
            // rest of this schema and the next schema is still exported.
            try {
                
                String schema = schemas.get(z);
                List<String> views = this.listViews(schema, null);
                BufferedWriter viewsFile = null;

                if (this.isWriteFiles()) {
                    StringBuilder sb = new StringBuilder(outputDir).append("/").append(schema).append("_views.sql");
                    viewsFile = new BufferedWriter(new FileWriter(new File(sb.toString())));
                }
                
                String ddl, vQuery;
                ResultSet rs;
                
                for (int x = 0; x < views.size(); x++) {
                    // MySQL answers SHOW CREATE TABLE for a view as well, returning its CREATE
                    // VIEW text in column 2, so one query form serves both methods.
                    vQuery = new StringBuilder("SHOW CREATE TABLE ").append(views.get(x)).toString();
                    rs = connection.executeQuery(vQuery);
                    
                    ddl = "";
                    
                    while (rs.next()) {
                        ddl += rs.getString(2);
                    }

                    // Uppercasing covers the whole text, including the view's query and any string
                    // literals in it.
                    ddl = ddl.replace("`", "");
                    ddl = ddl.toUpperCase();

                    String[] tokens = ddl.split("\\s+|\\(");
                    ddl = MysqlDdlExporter.buildCreateStatement(ddl, tokens, schema);

                    outputList.add(ddl);
                    AbstractDdlExporter.logger.trace(ddl);
                    
                    if (this.isWriteFiles()) {
                        viewsFile.write(ddl);
                        viewsFile.write(";\n");
                    }
                }
                
                if (this.isWriteFiles()) {
                    viewsFile.flush();
                    viewsFile.close();
                }
            } catch (Exception e) {
                // Catching Exception also covers runtime exceptions, which likewise end only this
                // schema's export.
                AbstractDdlExporter.logger.error("Error: ", e);
            }

        }

        return outputList;

    }

    /**
     * Starts at the first TABLE or VIEW token. The result is "CREATE <type> <name>" followed by
     * the command text after the first occurrence of that name behind the type keyword, then
     * ";\n". Anything before the name, such as ALGORITHM or DEFINER clauses, is dropped. The
     * schema is added as given, without uppercasing. Example: "CREATE TABLE T1 (ID INT)" with
     * schema "shop" becomes "CREATE TABLE shop.T1 (ID INT);\n". Without such a token the command
     * comes back unchanged and has no ";\n".
     */
    private static String buildCreateStatement(final String command, final String[] tokens, final String schema) {

        String objectType;
        // Only the first TABLE or VIEW token counts, so in CREATE ALGORITHM=UNDEFINED DEFINER=...
        // VIEW V1 AS ... it finds VIEW after those clauses.
        final int tl = tokens.length;
        for (int i = 0; i < tl; i++) {
            objectType = tokens[i];
            if (objectType.equals("VIEW") || objectType.equals("TABLE")) {

                String qualifiedName = tokens[i + 1];
                int dotIndex = qualifiedName.indexOf(".");
                String modifiedCommand;

                // objects without schema
                if (dotIndex < 0) {
                    int oSize = qualifiedName.length();
                    // The name is searched for only after the first "TABLE " or "VIEW " in the
                    // text, so an earlier occurrence is skipped. Example: in "CREATE TABLE T1 (ID
                    // INT)", indexOf("TABLE ") is 7, the search starts at 12 and finds T1 at 13,
                    // so the tail from 15 is " (ID INT)".
                    int j = command.indexOf(qualifiedName, command.indexOf(objectType + " ") + objectType.length());

                    StringBuilder sb = new StringBuilder("CREATE ");
                    sb.append(objectType).append(" ").append(schema).append(".").append(qualifiedName);
                    sb.append(command.substring(j + oSize));

                    modifiedCommand = sb.toString();
                }
                // objects with schema already defined...
                else {
                    // A name containing a dot, such as SHOP.T1, already has its schema and is kept
                    // unchanged; only the head before it is replaced.
                    int oSize = qualifiedName.length();
                    int j = command.indexOf(qualifiedName, command.indexOf(objectType + " ") + objectType.length());

                    StringBuilder sb = new StringBuilder("CREATE ");
                    sb.append(objectType).append(" ").append(qualifiedName).append(command.substring(j + oSize));

                    modifiedCommand = sb.toString();
                }

                // The terminator is added in both branches, just before the single return from the
                // loop.
                StringBuilder sb = new StringBuilder(modifiedCommand);
                sb.append(";\n");

                modifiedCommand = sb.toString();

                return (modifiedCommand);
            }
        }
        
        return (command);
    }

}
