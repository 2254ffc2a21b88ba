package com.dranenex.sqllab.foundation.utils.connector;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * <p>
 * A facet that controls a single thread workflow for a MySQL database.
 * 
 */
public class MysqlDatabase implements Database {
	/**
	 * Whether the MySQL JDBC driver class has been loaded.
	 */
	private static boolean driverLoaded = false;

	/**
	 * Default logger.
	 */
	private static Logger logger = Logger.getLogger(MysqlDatabase.class);

	/**
	 * The MySQL JDBC connection instance.
	 */
	private Connection connection;

	/**
	 * The statement.
	 */
	private Statement statement;

	/**
	 * The username for MySQL database.
	 */
	private String username;

	/**
	 * The password for MySQL database.
	 */
	private String password;

	/**
	 * The host name for MySQL database.
	 */
	private String host;

	/**
	 * The database name for MySQL schema.
	 */
	private String database;

	/**
	 * Instantiates a new database and connects to it.
	 * 
	 * @param serverInfo the server info
	 * @throws SQLException 
	 */
	public MysqlDatabase(ServerInfo serverInfo) throws SQLException {
		// The database is used only by reconnect, which selects it.
		this.host = serverInfo.getHost();
		this.username = serverInfo.getUsername();
		this.password = serverInfo.getPassword();
		this.database = serverInfo.getDatabase();

		{
			if (!driverLoaded) {
				loadDriver();
			}

			// The URL names no default database and passes only sql_quote_show_create=0.
			final String connectionString = "jdbc:mysql://" + host + "/" + "?sql_quote_show_create=0";

			logger.info("Logging on  (" + host + "/" + username + ") ...");

			this.connection = DriverManager.getConnection(connectionString, username, password);
			this.statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
		}
	}

	/**
	 * Load the JDBC driver for MySQL.
	 * 
	 * @throws SQLException if the driver class is missing
	 */
	private static void loadDriver() throws SQLException {
		if (driverLoaded) {
			return;
		}
		try {
			Class.forName("com.mysql.cj.jdbc.Driver");
			driverLoaded = true;
		} catch (ClassNotFoundException ce) {
			logger.error("Error!" + ce);

			throw new SQLException("MySQL JDBC driver not found", ce);
		}
	}

	/**
	 * Reconnect, retrying until the connection succeeds.
	 */
	private void reconnect() {
		// The loop ends only through return. The check stays true until the counter wraps past
		// Integer.MAX_VALUE and turns negative.
		for (int attempts = 0; attempts++ >= 0;) {
			try {
				if (statement != null) {
					statement.close();
					statement = null;
				}

				if (connection != null) {
					connection.close();
					connection = null;
				}
			} catch (SQLException se) {
				logger.error(se.getErrorCode(), se);
			}

			// 2000 / 1000 logs as "2 seconds"; the sleep itself is fixed at 2000 ms.
			long msInSec = 1000;
			try {
				logger.info("Waiting for " + 2000 / msInSec + " seconds for DBS to come up.....");
				Thread.sleep(2000);
			} catch (Exception e) {
				logger.error(e);
			}

			String msg = "Relogging on (" + host + "/" + username + ")" + attempts + " ...";

			try {
				String connectionString = "jdbc:mysql://" + host + "/?characterEncoding=UTF-8&sql_quote_show_create=0";

				logger.info(msg);
				connection = DriverManager.getConnection(connectionString, username, password);

				statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
			} catch (SQLException se) {
				logger.warn(msg + "\t[fail]");

				// A failed login goes straight to the next attempt, which closes whatever is left
				// and waits again.
				continue;
			}

			// With no database configured the new connection, like the first, names none.
			if (database == null || database.isEmpty()) {
				return;
			}

			String dbsCmd = "USE " + database;

			try {
				// A code 804 here calls reconnect again from inside reconnect, and that call
				// returns 0 when it succeeds.
				executeUpdate(dbsCmd);
				return;
			} catch (SQLException dbs) {
				logger.warn("\"" + dbsCmd + "\"\t[fail]");
			}
		}
	}

	/**
	 * Execute an update statement.
	 * 
	 * @param sqlCmd
	 * @return the row count, or 0 if a reconnect was made
	 * @throws SQLException
	 */
	private int executeUpdate(String sqlCmd) throws SQLException {
		int update = 0;

		{
			try {
				update = statement.executeUpdate(sqlCmd);
			} catch (SQLException se) {
				// On code 804 the statement is not retried after reconnect, so the result is 0.
				if (804 == se.getErrorCode()) {
					reconnect();
				} else {
					throw se;
				}
			}
		}

		return update;
	}

	/**
	 * Execute a query without parameters. <br/>
	 * Refer to {@link Statement#executeQuery(String sql)}
	 * 
	 * @param sqlCmd
	 *            The SQL statement {@link String} to be executed
	 * @return
	 *            <ul>
	 *            <li>Return Pending Result Set if query succeed.</li>
	 *            <li>Return <code>null</code> if query failed with error code
	 *            804 and a reconnect was made.</li>
	 *            </ul>
	 * @throws SQLException
	 *             if a database access error occurs, this method is called on a
	 *             closed
	 *             <code>Statement</code>, the given SQL statement produces
	 *             anything other than a single
	 *             <code>ResultSet</code> object, the method is called on a
	 *             <code>PreparedStatement</code> or
	 *             <code>CallableStatement</code>
	 */
	@Override
	public final ResultSet executeQuery(String sqlCmd) throws SQLException {
		ResultSet result = null;

		{
			try {
				result = statement.executeQuery(sqlCmd);
			} catch (SQLException se) {
				// After reconnect the query is not repeated and null is returned; callers must
				// check for null.
				if (804 == se.getErrorCode()) {
					reconnect();
				} else if (se.getErrorCode() == 3582) {
					throw se;
				} else {
					logger.warn(sqlCmd);
					throw se;
				}
			}
		}

		return result;
	}

	/**
	 * Close the statement and the connection.
	 */
	@Override
	public final void close() {
		try {
			if (statement != null) {
				statement.close();
				statement = null;
			}

			if (connection != null) {
				connection.close();
				connection = null;
			}
		} catch (SQLException se) {
			logger.error(se.getErrorCode(), se);
		}
	}

	/**
	 * The hash code for this MySQL database.
	 * 
	 * @return an integer built from the password, host and username fields
	 */
	@Override
	public int hashCode() {
		final int prime = 31;

		// Seed 7, multiplier 31, and null fields add 0. With all three null the result is
		// 7*31*31*31 = 208537.
		int result = 7;
		result = prime * result + ((password == null) ? 0 : password.hashCode());
		result = prime * result + ((host == null) ? 0 : host.hashCode());
		result = prime * result + ((username == null) ? 0 : username.hashCode());

		return result;
	}

	/**
	 * Determines whether this database is a same with one given. If the
	 * password, host and username are equal to the given one's, ignoring case,
	 * then the method would return <code>true</code>, otherwise would return
	 * <code>false</code>.
	 * 
	 * @param object
	 *            the object to be compared
	 * @return the boolean
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}

		if (object == null) {
			return false;
		}

		if (getClass() != object.getClass()) {
			return false;
		}

		MysqlDatabase that = (MysqlDatabase) object;

		// The connection, statement and database name play no part in equality.
		if (password == null) {
			if (that.password != null) {
				return false;
			}
		} else if (!password.equalsIgnoreCase(that.password)) {
			return false;
		}

		if (host == null) {
			if (that.host != null) {
				return false;
			}
		} else if (!host.equalsIgnoreCase(that.host)) {
			return false;
		}

		if (username == null) {
			if (that.username != null) {
				return false;
			}
		} else if (!username.equalsIgnoreCase(that.username)) {
			return false;
		}

		return true;
	}

	/**
	 * @return the dbType
	 */
	@Override
	public final String getType() {
		return "mysql";
	}
}
