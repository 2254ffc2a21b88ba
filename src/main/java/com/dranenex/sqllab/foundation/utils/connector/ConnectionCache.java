package com.dranenex.sqllab.foundation.utils.connector;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>
 * A connection cache that holds warm connections for reuse.
 *
 */
public final class ConnectionCache {
	/**
	 * Logger.
	 */
	private static Logger logger = Logger.getLogger(ConnectionCache.class);

	/**
	 * Keyed by ServerInfo, so lookups depend on its equals and hashCode; each list holds idle
	 * connections for that server, oldest first.
	 */
	private static HashMap<ServerInfo, List<Connection>> connectionPool = new HashMap<ServerInfo, List<Connection>>();

	private ConnectionCache() {

	}

	/**
	 * Releases a connection to the pool that can be reused by other processes.
	 *
	 * @param serverInfo the server info
	 * @param connection the connection
	 */

	public static synchronized void release(ServerInfo serverInfo, Connection connection) {
		try {
			// Null or already closed connections are dropped rather than pooled.
			if (connection == null || connection.isClosed()) {
				return;
			}
			if (connectionPool.containsKey(serverInfo)) {
				List<Connection> connections = connectionPool.get(serverInfo);
				if (connections != null) {
					// Appending here and taking index 0 in acquire hands out the oldest idle
					// connection first.
					connections.add(connection);
				} else {
					connections = new ArrayList<Connection>();
					connections.add(connection);

					connectionPool.put(serverInfo, connections);
				}
			} else {
				List<Connection> connections = new ArrayList<Connection>();
				connections.add(connection);
				connectionPool.put(serverInfo, connections);
			}
		} catch (Exception e) {
			logger.error("Failed to put connection info into cache: " + serverInfo.toString(), e);
		}
	}

	/**
	 * Acquire a connection from a given {@link ServerInfo}. A cached connection
	 * is taken if there is one, otherwise a new one is opened.
	 *
	 * @param serverInfo the server info
	 * @return the connection
	 * @throws SQLException if the pool is empty and opening a new connection fails
	 */
	public static synchronized Connection acquire(ServerInfo serverInfo) throws SQLException {
		Connection connection = null;
		try {
			if (connectionPool.containsKey(serverInfo)) {
				List<Connection> connections = connectionPool.get(serverInfo);
				if (connections != null && connections.size() > 0) {
					connection = connections.get(0);
					connections.remove(0);
				} else {
					connection = ConnectionFactory.openConnection(serverInfo);
				}
			} else {
				connection = ConnectionFactory.openConnection(serverInfo);
			}
		} catch (Exception e) {
			logger.error("Failed to get connection info from cache: " + serverInfo.toString(), e);
			throw e;
		}
		return connection;
	}
}
