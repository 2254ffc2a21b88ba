package com.dranenex.sqllab.foundation.utils.connector;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>
 * The Database interface defines the basic operations of all supported
 * databases.
 * 
 */
public interface Database {

	/**
	 * Queries a table with a SQL statement passed in and returns result.
	 * 
	 * @param queryString
	 *            the SQL statement
	 * @return the result of SQL query
	 * @throws SQLException
	 */
	public ResultSet executeQuery(String queryString) throws SQLException;

	/**
	 * Gets the type of the database.
	 * 
	 * @return the database type name
	 */
	public String getType();

	/**
	 * Releases the connection once the database is no longer used.
	 */
	public void close();
}
