package com.dranenex.sqllab.foundation.utils.connector;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * <p>
 * A connected Database that holds a warm borrowed JDBC connection.
 * 
 */
public class CachedDatabase implements Database {
	
	/**
	 * Default logger.
	 */
	private static Logger logger = Logger.getLogger(CachedDatabase.class);

	/**
	 * The JDBC connection instance.
	 */
	private Connection connection;

	/**
	 * The statement.
	 */
	private Statement statement;

	/**
	 * The Server info.
	 */
	private ServerInfo serverInfo;

	/**
	 * Instantiates a new {@link CachedDatabase} from a given {@link ServerInfo}.
	 * 
	 * @param serverInfo the server info
	 * @throws SQLException the SQL exception
	 */
	public CachedDatabase(ServerInfo serverInfo) throws SQLException {
		this.serverInfo = serverInfo;
		this.connection = ConnectionCache.acquire(serverInfo);
		this.statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * Execute an update statement.
	 *
	 * @param command the command
	 * @return the row count, or 0 if the update failed with error code 804
	 * @throws SQLException the SQL exception
	 */
	public final int executeUpdate(String command) throws SQLException {
		int update = 0;
		
		{
			try {
				// After close() the connection is null, so the first use afterwards borrows a
				// connection from the cache again.
				if (connection == null) {
					connection = ConnectionCache.acquire(serverInfo);
					statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_READ_ONLY);
				}
				update = statement.executeUpdate(command);
			} catch (SQLException se) {
				// Code 804 is swallowed and 0 is returned, which looks the same as an update of
				// zero rows.
				if (804 == se.getErrorCode()) {
					// Error 804 is ignored.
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
	 * @param command the SQL statement {@link String} to be executed
	 * @return <ul>
	 *         <li>Return Pending Result Set if query succeed.</li>
	 *         <li>Return <code>null</code> if query failed with error code
	 *         804.</li>
	 *         </ul>
	 * @throws SQLException                     if a database access error occurs,
	 *                                          this method is called on a closed
	 *                                          <code>Statement</code>, the given
	 *                                          SQL statement produces anything
	 *                                          other than a single
	 *                                          <code>ResultSet</code> object, the
	 *                                          method is called on a
	 *                                          <code>PreparedStatement</code> or
	 *                                          <code>CallableStatement</code>
	 */
	@Override
	public final ResultSet executeQuery(String command) throws SQLException {
		ResultSet result = null;

		{
			try {
				if (connection == null) {
					connection = ConnectionCache.acquire(serverInfo);
					statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_READ_ONLY);
				}
				result = statement.executeQuery(command);
			} catch (SQLException se) {
				// Code 804 is swallowed and null is returned; callers must check for null.
				if (804 == se.getErrorCode()) {
					// Error 804 is ignored and null is returned.
				} else if (se.getErrorCode() == 3582) {
					throw se;
				} else {
					logger.warn(command);
					throw se;
				}
			}
		}

		return result;
	}

	/**
	 * Close this Cached Database, returning its connection to the cache.
	 */
	public final void close() {
		// When both fields are already null the method returns, so calling close twice does
		// nothing.
		if (statement != null || connection != null) {
			
		} else return;
		
		try {
			if (statement != null) {
				// If this throws, the connection is neither released nor cleared, and it stays
				// held by this instance.
				statement.close();
				statement = null;
			}
			
			if (connection != null) {
				// The connection is returned to the cache open, not closed, so other callers can
				// reuse it.
				ConnectionCache.release(serverInfo, connection);
				connection = null;
			}
		} catch (SQLException se) {
			logger.warn("Error in closing connection.");
		}
	}

	/**
	 * Gets the server info.
	 *
	 * @return the server info
	 */
	public final ServerInfo getServerInfo() {
		return serverInfo;
	}

	/**
	 * The hash code for this cached database.
	 * 
	 * @return the hash code of the server info
	 */
	@Override
	public int hashCode() {
		// Two instances for equal ServerInfo are equal whatever connection each holds.
		return this.serverInfo.hashCode();
	}

	/**
	 * Determines whether this database is a same with one given. If the
	 * server info is equal to the given one's, then the method would return
	 * <code>true</code>, otherwise would return <code>false</code>.
	 * 
	 * @param object the object to be compared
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
		CachedDatabase that = (CachedDatabase) object;
		return this.serverInfo.equals(that.serverInfo);
	}

	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	@Override
	public final String getType() {
		return serverInfo.type;
	}

	/**
	 * Gets the connection.
	 *
	 * @return the connection
	 */
	public final Connection getConnection() {
		return connection;
	}
}
