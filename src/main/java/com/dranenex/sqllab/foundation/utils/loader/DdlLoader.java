/*
 * Collects DDL statements either by exporting them from a live database or by reading script files
 * from a folder, chosen by the Config's DDL mode. In online mode the server type picks a connector
 * and exporter pair, tables and then views are exported into the DDL folder, and the returned
 * strings are appended. Otherwise every .ddl or .sql file directly inside the DDL folder is split
 * into statements by StatementReader, each upper-cased and trimmed. Results build up in one list
 * owned by the loader and returned by reference.
 */
package com.dranenex.sqllab.foundation.utils.loader;

import com.dranenex.sqllab.foundation.utils.Config;
import com.dranenex.sqllab.foundation.utils.connector.CachedDatabase;
import com.dranenex.sqllab.foundation.utils.connector.MysqlDatabase;
import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;
import com.dranenex.sqllab.foundation.utils.connector.TeradataDatabase;
import com.dranenex.sqllab.foundation.utils.ddl.AbstractDdlExporter;
import com.dranenex.sqllab.foundation.utils.ddl.MysqlDdlExporter;
import com.dranenex.sqllab.foundation.utils.ddl.PostgresDdlExporter;
import com.dranenex.sqllab.foundation.utils.ddl.SchemaDumper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The Class DdlLoader.
 */
public class DdlLoader {

	private static Logger logger = Logger.getLogger(DdlLoader.class);

	/** The config. */
	private Config config;

	/** The ddl statements. */
	private List<String> ddlStatements;

	/**
	 * Instantiates a new ddl loader.
	 * 
	 * @param config
	 *            the config
	 */
	public DdlLoader(Config config) {
		this.config = config;
		// This list is never cleared, so calling loadDdl twice on one loader appends a second copy
		// of the statements.
		this.ddlStatements = new ArrayList<String>();
	}

	/**
	 * Load ddl.
	 * 
	 * @return the list
	 * @throws Exception
	 *             the exception
	 */
	public final List<String> loadDdl() throws Exception {
		// Only the exact string "online" selects export; every other value reads the folder.
		if (config.getDdlMode().equals("online")) {
			AbstractDdlExporter exporter = null;

			ServerInfo server = config.getServer();

			logger.info(String.format(
					"Start loading table and view from database: %s.",
					config.getDatabaseList()));

			try {
				logger.debug("Start extracting table and view from database/schema ...");

				if (server.type.equals("mysql")) {
					MysqlDatabase database = new MysqlDatabase(server);
					exporter = new MysqlDdlExporter(database,
							config.getDatabaseList(),
							config.getLandFlag());

				} else if (server.type.equals("postgres")) {

					// postgres and opengauss share the cached connector and the Postgres exporter;
					// teradata uses SchemaDumper, and any unknown type falls back to MySQL.
					CachedDatabase database = new CachedDatabase(
							server);
					exporter = new PostgresDdlExporter(database,
							config.getDatabaseList(),
							config.getLandFlag());

				} else if (server.type.equals("opengauss")) {
					CachedDatabase database = new CachedDatabase(
							server);
					exporter = new PostgresDdlExporter(database,
							config.getDatabaseList(),
							config.getLandFlag());
				} else if (server.type.equals("teradata")) {

					TeradataDatabase database = new TeradataDatabase(
							server);
					exporter = new SchemaDumper(database,
							config.getDatabaseList(),
							config.getLandFlag());
				} else {
					MysqlDatabase database = new MysqlDatabase(server);
					exporter = new MysqlDdlExporter(database,
							config.getDatabaseList(),
							config.getLandFlag());
				}

				List<String> files = exporter.exportTables(config
						.getDdlFolder());
				// Tables are appended before views, so the list keeps that order.
				this.ddlStatements.addAll(files);

				List<String> viewFiles = exporter.exportViews(config.getDdlFolder());

				this.ddlStatements.addAll(viewFiles);
				exporter.getConnection().close();

				logger.debug(String.format(
						"Finish extracting ddl: %d tables, %d views.",
						files.size(),
						viewFiles.size()));
			} catch (Exception ex) {
				// Export failures are logged, not thrown, so the method still returns whatever
				// statements were appended before the failure.
				logger.error(
						"Failed to extract table and view from database/schema.",
						ex);
			}

			logger.info("Finish loading table and view from database/schema.");
		} else {
			String folder = config.getDdlFolder();

			File currentFolder = new File(folder);

			if (!currentFolder.exists() || !currentFolder.isDirectory()) {
				// In file mode a missing or non-directory folder is thrown to the caller, unlike
				// export failures in online mode.
				throw new Exception(
						"Can't find the sepcified DDL directory: " + folder);
			} else {
				// Declared outside the loop so the warning below can report the last statement
				// read, which may belong to an earlier file.
				String statement = null;

				for (File childFile : currentFolder.listFiles()) {
					StatementReader reader = null;

					try {

						if (childFile.isFile() && childFile.canRead()) {

							if (childFile.getName().toUpperCase()
									.endsWith(".DDL")
									|| childFile.getName().toUpperCase()
											.endsWith(".SQL")) {
								reader = new StatementReader(childFile);

								while ((statement = reader.readStatement()) != null) {
									statement = statement.toUpperCase().trim();

									this.ddlStatements.add(statement);
								}
							}
						}

					} catch (Exception ex) {
						// A failure skips the rest of that file. Statements already added from it
						// stay, and later files are still read.
						logger.warn("Unresolved DDL Statement: " + statement);
					} finally {
						if (reader != null) {
							reader.close();
						}
					}
				}
			}
		}

		return this.ddlStatements;
	}
}
