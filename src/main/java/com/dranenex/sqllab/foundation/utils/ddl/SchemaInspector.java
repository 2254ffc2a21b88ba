/*
 * Lists the base tables and views of a schema through a catalog query picked by the connection's
 * getType(), with $dbname and $schema replaced by the arguments. Both list methods return names as
 * dbName.name and log errors instead of throwing. The template map is static and shared by all
 * instances, and each constructor call writes the same four entries into it.
 */
package com.dranenex.sqllab.foundation.utils.ddl;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import com.dranenex.sqllab.foundation.utils.connector.Database;

public class SchemaInspector {

    private Database connection;
    private List<String> schemaList;
    /**
     * Registered under AbstractDdlExporter's class name, so these messages share that logger's
     * level and appenders.
     */
    private static Logger logger = Logger.getLogger(AbstractDdlExporter.class);

    /**
     * Keyed by connection type; only mysql, teradata, postgres and opengauss get a template.
     */
    private static Map<String, String> queryTemplates = new HashMap<String, String>();
    
    public SchemaInspector(final Database conn, final List<String> schemas) {
        
        this.schemaList = schemas;
        this.connection = conn;
        
        // The MySQL and Teradata templates contain only $dbname, so for them the schema argument
        // has no effect and the database name acts as the schema; the two other templates use
        // both.
        SchemaInspector.queryTemplates.put("mysql", "select table_name, table_type from information_schema.tables where table_schema = '$dbname'");
        SchemaInspector.queryTemplates.put("teradata", "select tablename, tablekind from dbc.tablesv where databasename = '$dbname'");
        SchemaInspector.queryTemplates.put("postgres", "select table_name, table_type from information_schema.tables where table_schema = '$schema' and table_catalog= '$dbname'");
        SchemaInspector.queryTemplates.put("opengauss", "select table_name, table_type from information_schema.tables where table_schema = '$schema' and table_catalog= '$dbname'");
    }

    /**
     * Returns only rows whose type equals "Base Table", ignoring case, or Teradata's "T", each as
     * dbName.table. On a query error the error is logged and the rows collected so far are
     * returned.
     */
    public final List<String> listTables(final String dbName, final String schemaName) {
        
        List<String> output = new ArrayList<String>();
        String queryToExecute = SchemaInspector.queryTemplates.get(connection.getType()).replaceAll("\\$dbname", dbName);
        
        queryToExecute = queryToExecute.replaceAll("\\$schema", schemaName);
        
        try {
            ResultSet result = connection.executeQuery(queryToExecute);

            String tn, tt, qtn;
            while (result.next()) {

                // Only the name is stored trimmed; the type value is trimmed just for the
                // comparison.
                tn = result.getString(1).trim();
                tt = result.getString(2);
                qtn = new StringBuilder(dbName).append(".").append(tn).toString();

                // Example: a MySQL row ("orders", "BASE TABLE") with dbName "shop" adds
                // "shop.orders", while ("v1", "VIEW") is skipped.
                if (tt.trim().equalsIgnoreCase("Base Table") || tt.trim().equals("T")) {
                    output.add(qtn);
                }
            }

            result.close();
        } catch (Exception e) {
            logger.error("Error: ", e);
        }

        return output;
    }

    public final List<String> listViews(final String dbName, final String schemaName) {

        List<String> output = new ArrayList<String>();
        String queryToExecute = SchemaInspector.queryTemplates.get(connection.getType()).replaceAll("\\$dbname", dbName);
    
        queryToExecute = queryToExecute.replaceAll("\\$schema", schemaName);
    
        try {
            ResultSet result = connection.executeQuery(queryToExecute);
        
            String tn, tt, qtn;
            while (result.next()) {
            
                tn = result.getString(1).trim();
                qtn = new StringBuilder(dbName).append(".").append(tn).toString();
            
                tt = result.getString(2);
                // Matches "view" in any case or Teradata's "V". Unlike listTables, a name already
                // in the output is not added again.
                if ((tt.trim().equalsIgnoreCase("view") || tt.trim().equals("V")) && !output.contains(qtn)) {
                    output.add(qtn);
                }
            }
        
            result.close();
        } catch (Exception e) {
            logger.error("Error when extracting view names: ", e);
        }
    
        return output;
    }

	/**
	 * Returns the connection given to the constructor, shared with subclasses for their own
	 * queries.
	 */
	public final Database getConnection() {
		return this.connection;
	}

	public final List<String> getSchemaList() {
		return this.schemaList;
	}

}
