/*
 * Reads a properties file into one Config held by the loader and returns it. Each sqllab.* key is
 * read with a default and trimmed. The server connection keys are bundled into a ServerInfo. The
 * database list, separated by commas, semicolons, slashes, colons or spaces, is parsed into
 * distinct names and shared with that ServerInfo. A missing or unreadable file is logged rather
 * than thrown, so callers still get the Config back.
 */
package com.dranenex.sqllab.foundation.utils.loader;

import com.dranenex.sqllab.foundation.utils.Config;
import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The Class ConfigLoader.
 */
public class ConfigLoader {

	private static Logger logger = Logger.getLogger(ConfigLoader.class);

	/** The file path. */
	private String filePath;

	/** The config. */
	private Config config;

	/**
	 * Instantiates a new config loader.
	 * 
	 * @param filePath
	 *            the file path
	 */
	public ConfigLoader(String filePath) {
		this.filePath = filePath;
		// The Config is made once here, so repeated loadConfig calls fill and return the same
		// object.
		config = new Config();
	}

	/**
	 * Load config.
	 * 
	 * @return the config
	 */
	public final Config loadConfig() {
		try {
			Properties p = new Properties();
			// FileReader throws before any setter runs, so when the file is missing the returned
			// Config carries none of this file's values.
			p.load(new FileReader(filePath));

			config.setQueryMode(p.getProperty("sqllab.querymode", "offline")
					.trim());
			config.setQueryFolder(p.getProperty("sqllab.queryfolder",
					"./query").trim());
			config.setStatsMode(p.getProperty("sqllab.statsmode", "offline")
					.trim());
			config.setStatsFolder(p.getProperty("sqllab.statsfolder", "./stats")
					.trim());
			config.setDdlMode(p.getProperty("sqllab.ddlmode", "offline").trim());
			config.setDdlFolder(p.getProperty("sqllab.ddlfolder", "./ddl")
					.trim());
			config.setMapperFolder(p.getProperty("sqllab.mapperfolder",
					"./mapper").trim());

			config.setExecMode(p.getProperty("sqllab.execmode", "workload")
					.trim());

			config.setValidate(p.getProperty("sqllab.ia.validate", "false")
					.trim());

			config.setDedupExistingFlag(p.getProperty(
					"sqllab.ia.dedupflag", "true").trim());

			config.setResultFolder(p.getProperty("sqllab.ia.resultfolder",
					"./out").trim());

			String landFlag = p.getProperty("sqllab.landflag", "true").trim();

			// Only a case-insensitive "true" calls the setter; any other value leaves the Config's
			// own land flag untouched.
			if (landFlag.equalsIgnoreCase("true")) {
				config.setLandFlag(true);
			}

			String dbType = p.getProperty("sqllab.server.type", "mysql").trim();
			String dbHost = p.getProperty("sqllab.server.host", "localhost")
					.trim();
			String userName = p.getProperty("sqllab.server.username", "root")
					.trim();
			String password = p.getProperty("sqllab.server.password", "root")
					.trim();
			String dbSchema = p.getProperty("sqllab.server.database", "")
					.trim();

			ServerInfo server = new ServerInfo(dbHost, userName, password,
					dbSchema, dbType);

			config.setServer(server);

			config.setDatabaseList(parseList(p.getProperty(
					"sqllab.databaselist", "").trim()));

			// The server gets the same list object the Config holds, not a separate parse.
			server.setSchemaList(config.getDatabaseList());

		} catch (FileNotFoundException fe) {
			logger.error(
					"Configuration file cannot be found : " + filePath, fe);

		} catch (IOException e) {
			logger.error("Failed to read configuration file : " + filePath,
					e);
		}

		return config;
	}

	/**
	 * Parses the list.
	 * 
	 * @param listStr
	 *            the list str
	 * @return the list
	 */
	private static List<String> parseList(String listStr) {
		List<String> list = new ArrayList<String>();

		if (listStr != null && listStr.length() > 0) {
			// Example: "db1, db2;db1" splits into "db1", "", "db2", "db1"; the empty piece is
			// skipped and the second "db1" is a duplicate, giving [db1, db2].
			String[] items = listStr.split(",|;|/|:| ");

			for (String d : items) {
				if (d != null && d.trim().length() > 0) {
					if (!list.contains(d)) {
						list.add(d);
					}
				}
			}
		}

		return list;
	}
}
