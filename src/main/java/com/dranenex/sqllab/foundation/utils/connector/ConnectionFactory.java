package com.dranenex.sqllab.foundation.utils.connector;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * <p>
 * Opens JDBC connections for a given {@link ServerInfo}.
 *
 */
public final class ConnectionFactory {

	/** The logger. */
	private static Logger logger = Logger.getLogger(ConnectionFactory.class);

	/**
	 * Any driver that is loaded will be marked as <code>true</code> into this
	 * array.
	 */
	private static boolean[] driverLoaded = new boolean[4];

	/** The database driver classes. */
	private static String[] driverClasses = new String[] {
		"com.mysql.cj.jdbc.Driver", 
		"org.postgresql.Driver", 
		"com.teradata.jdbc.TeraDriver",
		"org.opengauss.Driver"
	};

	/** The database corresponding type name. */
	private static HashMap<String, Integer> typeIndex = new HashMap<String, Integer>() {
		{
			// These indexes must match the positions in driverClasses and stay below the length of
			// driverLoaded.
			put("mysql", 0);
			put("postgres", 1);
			put("teradata", 2);
			put("opengauss", 3);
		}
	};

	/**
	 * Open a connection from a given {@link ServerInfo}.
	 *
	 * @param serverInfo the {@link ServerInfo} instance
	 * @return the SQL connection
	 * @throws SQLException if it could not be built
	 */
	public static Connection openConnection(ServerInfo serverInfo) throws SQLException {
		// An unknown or null type makes typeIndex.get return null, so intValue throws
		// NullPointerException outside any try; that exception reaches the caller instead of an
		// SQLException.
		if (!driverLoaded[typeIndex.get(serverInfo.type).intValue()]) {
			try {
				Class.forName(driverClasses[typeIndex.get(serverInfo.type).intValue()]);
				// Set only after Class.forName succeeds, so a failed load is tried again on the
				// next call.
				driverLoaded[typeIndex.get(serverInfo.type).intValue()] = true;
			} catch (Exception e) {
				logger.error("Failed to load database JDBC driver.", e);
			}
		}

		Connection connection = null;

		try {
			String connectionString = null;
			
			if (serverInfo.type.equals("mysql")) {
				// MySQL URLs name no database, so serverInfo.database is left out.
				connectionString = "jdbc:mysql://" + serverInfo.host + "/";
			} else if (serverInfo.type.equals("postgres")) {
				connectionString = "jdbc:postgresql://" + serverInfo.host + "/" + serverInfo.database;
			} else if (serverInfo.type.equals("teradata")) {
				connectionString = "jdbc:teradata://" + serverInfo.host + "/" + serverInfo.database;
			}else if (serverInfo.type.equals("opengauss")) {
				connectionString = "jdbc:opengauss://" + serverInfo.host + "/" + serverInfo.database;
			}

			// Any failure, including a driver that will not load, is logged and thrown on.
			connection = DriverManager.getConnection(connectionString, serverInfo.username, serverInfo.password);
		} catch (Exception e) {
			logger.error("Failed to build database connection: " + serverInfo.toString(), e);
			throw e;
		}

		return connection;
	}
}
