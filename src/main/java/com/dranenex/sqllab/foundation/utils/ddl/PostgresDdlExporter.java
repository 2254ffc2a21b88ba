/*
 * Builds PostgreSQL DDL from catalog views rather than from a server-side dump. For each schema,
 * three queries run in order on the same connection: one rebuilds CREATE TABLE statements column
 * by column from INFORMATION_SCHEMA, one yields ALTER TABLE ... ADD CONSTRAINT statements, and one
 * reads CREATE INDEX definitions from pg_indexes. Their rows go, in that order, into the returned
 * list and, when file writing is on, into <outputDir>/<db>_<schema>_tables.sql. The connection
 * must be a CachedDatabase, and views are not exported.
 */
package com.dranenex.sqllab.foundation.utils.ddl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.dranenex.sqllab.foundation.utils.connector.CachedDatabase;
import com.dranenex.sqllab.foundation.utils.connector.Database;

public final class PostgresDdlExporter extends AbstractDdlExporter {

    public PostgresDdlExporter(final Database connection, final List<String> schemaList, final boolean writeFiles) {
        super(connection, schemaList, writeFiles);
    }

    @Override
    public final List<String> exportTables(final String outputDir) {
        
        List<String> outputList = new ArrayList<String>();
        ResultSet resultGeneric;

        // Start from the list of schemas we passed
        final List<String> schemas = this.getSchemaList();
        // The cast fails with ClassCastException when the connection given to the constructor is
        // not a CachedDatabase.
        final CachedDatabase connection = (CachedDatabase) this.getConnection();

        // The database name fills the catalog filters of the first two queries and the file name.
        final String dbName = connection.getServerInfo().getDatabase();
        
        try {
            for (int z = 0; z < schemas.size(); z++) {
                
                String schema = schemas.get(z);
                
                BufferedWriter outputFile = null;
                
                if (this.isWriteFiles()) {
                    StringBuilder sb = new StringBuilder(outputDir);
                    // Example: outputDir "out", database "lab" and schema "public" give
                    // out/lab_public_tables.sql; all three parts of the export share this one
                    // file.
                    sb.append("/").append(dbName).append("_").append(schema).append("_tables.sql");
                    outputFile = new BufferedWriter(new FileWriter(new File(sb.toString())));
                }
                
                // Each row's column 2 is one complete CREATE TABLE statement for a base table of
                // this schema.
                String sql = PostgresDdlExporter.getTableSelectQuery(dbName, schema);
                
                resultGeneric = connection.executeQuery(sql);
                
                while (resultGeneric.next()) {
                    
                    sql = resultGeneric.getString(2);
                                        
                    // The statement keeps its case, so the quoted column names fold as the
                    // constraints' names do and default values stay as they are.
                    String s = sql.replace("`", "");
                    
                    outputList.add(s);
                    AbstractDdlExporter.logger.trace(s);
                    
                    if (this.isWriteFiles()) {
                        outputFile.write(s);
                        outputFile.write(";\n");
                    }
                    
                }
                
                // A blank line separates the table statements from the constraint statements in
                // the file.
                if (this.isWriteFiles()) {
                    outputFile.write("\n");
                    outputFile.flush();
                }
                
                resultGeneric.close();

                // Runs only after every table statement of the schema has been emitted, so in the
                // output each ALTER TABLE follows the CREATE TABLE statements of the tables it
                // names.
                sql = PostgresDdlExporter.getKeySelectQuery(dbName, schema);
                         
                resultGeneric = connection.executeQuery(sql);
             
                while (resultGeneric.next()) {
 
                    sql = resultGeneric.getString(2);
                    String s = sql.replace("`", "");
                    // Unlike the table statements, constraint text is uppercased whole, including
                    // table, constraint and column names.
                    s = s.toUpperCase();
                 
                    outputList.add(s);
                    AbstractDdlExporter.logger.trace(s);
                 
                    if (this.isWriteFiles()) {
                        outputFile.write(s);
                        outputFile.write(";\n");
                    }
                }

                resultGeneric.close();
                resultGeneric.close();
                    
                if (this.isWriteFiles()) {
                    outputFile.write("\n");
                }

                // Index definitions come back as the server renders them, with the table
                // schema-qualified, for example CREATE INDEX idx ON public.t USING btree (c).
                sql = PostgresDdlExporter.getIndexesQuery(schema);
                
                resultGeneric = connection.executeQuery(sql);
                
                while (resultGeneric.next()) {
                    sql = resultGeneric.getString(2);
                    String s = sql.replace("`", "");
                    
                    // Only for the public schema is the lowercase "public." prefix dropped and the
                    // text uppercased; other schemas keep the definition as returned. Example:
                    // "CREATE UNIQUE INDEX u1 ON public.t USING btree (c)" becomes "CREATE UNIQUE
                    // INDEX U1 ON T USING BTREE (C)".
                    if (schema.equalsIgnoreCase("public")) {
                        s = s.replaceAll("public\\.", "");
                        s = s.toUpperCase();
                    }

                    if (this.isWriteFiles()) {
                        outputFile.write(s);
                        outputFile.write(";\n");
                    }
                    
                    outputList.add(s);
                    AbstractDdlExporter.logger.trace(s);
                }
                                
                if (this.isWriteFiles()) {
                    // The file stays open across all three queries and is closed only here, after
                    // the index statements.
                    outputFile.close();
                }
                
            }
            
        } catch (SQLException se) {
            // An SQL or file error ends the whole export, skips the remaining schemas and returns
            // the partial list.
            AbstractDdlExporter.logger.error("Error: ", se);
        } catch (IOException ie) {
            AbstractDdlExporter.logger.error("Error: ", ie);
        }

        return outputList;
    }

    @Override
    public final List<String> exportViews(final String outputDir) {
        // Always an empty, immutable list, and no views file is written.
        return Collections.emptyList();
    }

    /**
     * Each inner row renders one column as "name" type(length) NOT NULL DEFAULT x, and the outer
     * query joins a table's rows with ", " into CREATE TABLE name (...). Example: columns id
     * integer not null and name varchar(20) give CREATE TABLE t ("id" integer NOT NULL, "name"
     * character varying(20)).
     */
    private static String getTableSelectQuery(String dbName, String schema) {

        final String ref = "INFORMATION_SCHEMA";

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT TABLE_NAME, 'CREATE TABLE '||TABLE_NAME|| ' ('||STRING_AGG(CONCAT( C1, C2, C3, C4, C5, C6 ),', ')||')' AS QUERY FROM (   ");
        // ARRAY columns take their element type from UDT_NAME with its leading underscore trimmed,
        // so _int4 becomes int4[].
        sb.append("SELECT C.TABLE_NAME, '\"'||C.COLUMN_NAME||'\"' || ' ' || CASE WHEN DATA_TYPE='ARRAY' THEN LTRIM(UDT_NAME,'_')||'[]' ELSE DATA_TYPE END AS C1, ");
        sb.append("    CASE WHEN CHARACTER_MAXIMUM_LENGTH > 0 THEN '(' || CHARACTER_MAXIMUM_LENGTH || ')' END AS C2, ");
        sb.append("    CASE WHEN NUMERIC_PRECISION > 0 AND NUMERIC_SCALE < 1 THEN NULL END AS C3, ");
        sb.append("    CASE WHEN NUMERIC_PRECISION > 0 AND NUMERIC_SCALE > 0 THEN NULL END AS C4, ");
        sb.append("    CASE WHEN IS_NULLABLE = 'NO' THEN ' NOT NULL' END AS C5, ");
        // Defaults that start with nextval, as on serial columns, are left out; a NULL default
        // makes the whole C6 NULL, which CONCAT then skips. Otherwise the result is " DEFAULT "
        // followed by the default with ::CHARACTER VARYING removed.
        sb.append("    CASE WHEN COLUMN_DEFAULT IS NOT NULL AND COLUMN_DEFAULT NOT LIKE 'nextval%' THEN ' DEFAULT' END || ' ' || REPLACE(COLUMN_DEFAULT, '::CHARACTER VARYING', '') AS C6   ");
        sb.append("FROM ").append(ref).append(".COLUMNS C, ").append(ref).append(".TABLES T   ");
        sb.append("WHERE C.TABLE_CATALOG='").append(dbName).append("' AND T.TABLE_CATALOG='").append(dbName).append("' ");
        sb.append("AND T.TABLE_SCHEMA='").append(schema).append("' AND C.TABLE_NAME=T.TABLE_NAME   AND C.TABLE_SCHEMA='").append(schema);
        // Only BASE TABLE rows are taken, so views in the schema are skipped, and grouping by
        // TABLE_NAME yields one row per table.
        sb.append("' AND T.TABLE_TYPE='BASE TABLE'   ORDER BY C.TABLE_NAME, C.ORDINAL_POSITION ) AS STRING_COLUMNS GROUP BY TABLE_NAME");

        return sb.toString();
    }
    
    /**
     * refdef pairs each constraint's type with the columns from CONSTRAINT_COLUMN_USAGE, which for
     * a foreign key belong to the referenced table, while coldef gathers the constrained columns
     * from KEY_COLUMN_USAGE. Joined on table and constraint name, they give for example ALTER
     * TABLE orders ADD CONSTRAINT orders_fk FOREIGN KEY(cust_id) REFERENCES customers (id).
     * Constraints with no KEY_COLUMN_USAGE rows, such as CHECK, drop out of the join.
     */
    private static String getKeySelectQuery(String dbName, String schema) {

        final String ref = "INFORMATION_SCHEMA";

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT refdef.TABLE_NAME, 'ALTER TABLE '||refdef.TABLE_NAME || ' ADD CONSTRAINT ' || refdef.CONSTRAINT_NAME ||' '||refdef.CONSTRAINT_TYPE || ");
        sb.append("coldef.DEF || CASE WHEN refdef.CONSTRAINT_TYPE='FOREIGN KEY' THEN ' REFERENCES ' || refdef.def else '' end||'' ");
        sb.append("FROM (SELECT TC.TABLE_NAME,TC.CONSTRAINT_TYPE, ");
        sb.append("    TCU.CONSTRAINT_NAME,TCU.TABLE_NAME||' (' || STRING_AGG(TCU.COLUMN_NAME,', ') || ')' DEF ");
        sb.append("FROM ").append(ref).append(".CONSTRAINT_COLUMN_USAGE AS TCU, ").append(ref).append(".TABLE_CONSTRAINTS AS TC ");
        sb.append("WHERE TCU.TABLE_CATALOG = '").append(dbName).append("' ");
        sb.append("AND TCU.TABLE_SCHEMA = '").append(schema).append("' ");
        sb.append("AND TC.TABLE_CATALOG = '").append(dbName).append("' ");
        sb.append("    AND TC.TABLE_SCHEMA = '").append(schema).append("' ");
        sb.append("    AND TC.CONSTRAINT_NAME = TCU.CONSTRAINT_NAME ");
        sb.append("GROUP BY TC.TABLE_NAME,TC.CONSTRAINT_TYPE,TCU.TABLE_NAME,TCU.CONSTRAINT_NAME) refdef, ");
        sb.append("(SELECT kcu.TABLE_NAME,kcu.CONSTRAINT_NAME,'(' || STRING_AGG(kcu.COLUMN_NAME,', ') || ')' DEF ");
        sb.append("FROM ").append(ref).append(".key_column_usage as kcu WHERE kcu.TABLE_CATALOG = '");
        sb.append(dbName).append("' AND kcu.TABLE_SCHEMA = '").append(schema).append("' ");
        sb.append("GROUP BY kcu.TABLE_NAME, kcu.CONSTRAINT_NAME) coldef ");
        sb.append("WHERE coldef.TABLE_NAME = refdef.TABLE_NAME AND coldef.CONSTRAINT_NAME = refdef.CONSTRAINT_NAME; ");

        return sb.toString();
    }
    
    /**
     * Has no database filter, since pg_indexes covers only the current database. Column 2 is a
     * complete CREATE INDEX statement. Indexes that back primary keys are left out, as the
     * constraint statements create them; those of unique constraints stay, as the DDL parser
     * takes a unique index only from CREATE UNIQUE INDEX.
     */
    private static String getIndexesQuery(String schema) {

        StringBuilder sb = new StringBuilder();
        sb.append("select indexname, indexdef from PG_INDEXES where SCHEMANAME = '");
        sb.append(schema).append("'");
        sb.append(" and INDEXNAME not in (select CONSTRAINT_NAME from INFORMATION_SCHEMA.TABLE_CONSTRAINTS"
                + " where TABLE_SCHEMA = SCHEMANAME and TABLE_NAME = TABLENAME"
                + " and CONSTRAINT_TYPE = 'PRIMARY KEY')");
        
        return sb.toString();
    }

}
