/*
 * Gathers SQL queries into a map keyed by name, either through XmlQueryLoader in mapper mode or by
 * walking the query path for .sql files. The file walk recurses through folders and keeps only
 * statements that begin with a query or data-change keyword. Each kept statement is keyed by its
 * file name plus a running number.
 */
package com.dranenex.sqllab.foundation.utils.loader;

import com.dranenex.sqllab.foundation.utils.Config;
import com.dranenex.sqllab.foundation.utils.ddl.XmlQueryLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The Class QueryLoader.
 */
public class QueryLoader {

	private static Logger logger = Logger.getLogger(QueryLoader.class);

	/** The queries. */
	private Map<String, String> queries;

	/** The config. */
	private Config config;

	/**
	 * Instantiates a new query loader.
	 * 
	 * @param config
	 *            the config
	 */
	public QueryLoader(Config config) {
		this.queries = new HashMap<String, String>();
		this.config = config;

		config.getQueryFolder();
	}

	/**
	 * Load queries.
	 * 
	 * @return the map
	 */
	public final Map<String, String> loadQueries() {
		if (this.config != null) {
			// Mapper mode fills and returns a fresh map, so the loader's own queries field stays
			// empty for that call; "online" has no branch of its own and falls through to the file
			// walk.
			if (this.config.getQueryMode().equals("mapper")) {
				XmlQueryLoader mapperLoader = XmlQueryLoader.getInstance();
				Map<String, String> queries = new HashMap<String, String>();
				mapperLoader.loadDirectory(this.config.getMapperFolder(),
						this.config.getQueryFolder(), queries,
						this.config.getLandFlag());
				return queries;
			} else if (this.config.getQueryMode().equals("online")) {
			}
		}

		loadQueryPath(config.getQueryFolder());

		return this.queries;
	}

	/**
	 * Load query path.
	 * 
	 * @param folder
	 *            the folder
	 */
	private void loadQueryPath(String folder) {
		File currentFolder = new File(folder);

		// A path that is not a directory is accepted as a single readable file; anything else is
		// only logged.
		if (!currentFolder.exists() || !currentFolder.isDirectory()) {
			if (currentFolder.exists() && currentFolder.isFile()
					&& currentFolder.canRead()) {
				StatementReader reader = null;

				String myLine = null;

				try {
					if (currentFolder.getName().toUpperCase().endsWith(".SQL")) {
						reader = new StatementReader(currentFolder);

						int count = 1;

						while ((myLine = reader.readStatement()) != null) {
							myLine = myLine.toUpperCase().trim();

							// Example: a file a.sql holding CREATE, SELECT and UPDATE statements
							// gives keys "a.sql1" and "a.sql2", since the counter only advances
							// for kept statements.
							if (myLine.startsWith("SELECT")
									|| myLine.startsWith("WITH")
									|| myLine.startsWith("INSERT")
									|| myLine.startsWith("UPDATE")
									|| myLine.startsWith("DELETE")
									|| myLine.startsWith("MERGE")
									|| myLine.startsWith("REPLACE")) {
								queries.put(currentFolder.getName()
										+ String.valueOf(count), myLine);

								count++;
							}
						}
					}

				} catch (Exception ex) {
					// An error ends reading that file; queries already put from it remain.
					logger.warn("Unresolved SQL Statement: " + myLine);
				} finally {
					if (reader != null) {
						reader.close();
					}
				}
			} else {
				logger.error("Can't find the sepcified query directory: "
						+ folder);
			}
		} else {
			for (File childFile : currentFolder.listFiles()) {
				loadQueryPath(childFile.getAbsolutePath());
			}
		}
	}
}
