/*
 * Base for exporters that turn the tables and views of each schema into DDL strings, optionally
 * written to files, using SchemaInspector's connection, schema list and listing queries. The
 * shared logger is configured once from config/log4j.properties when the class is first loaded.
 */
package com.dranenex.sqllab.foundation.utils.ddl;

import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import com.dranenex.sqllab.foundation.utils.connector.Database;

public abstract class AbstractDdlExporter extends SchemaInspector {

    public static Logger logger;

    private boolean writeFiles;
    
    static {
        PropertyConfigurator.configure("config/log4j.properties");
        AbstractDdlExporter.logger = Logger.getLogger(AbstractDdlExporter.class);
    }

    public AbstractDdlExporter(final Database conn, final List<String> schemas, final boolean writeFiles) {
        super(conn, schemas);
        this.writeFiles = writeFiles;
    }

    public abstract List<String> exportTables(String outputDir);
    public abstract List<String> exportViews(String outputDir);
    

	public final boolean isWriteFiles() {
		return this.writeFiles;
	}

	
}
