package com.dranenex.sqllab.foundation.utils.connector;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The connection data of one database server, and the key of the connection pool in
 * ConnectionCache. Equality covers the type, host, database, user name and password; the schema
 * list is set after construction and is left out of it.
 */
public class ServerInfo {

	/** The host, with an optional port: host[:port]. */
	public String host;

	/** The user name. */
	public String username;

	/** The password. */
	public String password;

	/** The database. */
	public String database;

	/** The server type: mysql, postgres, opengauss or teradata. */
	public String type;

	/** The databases or schemas of sqllab.databaselist. */
	private List<String> schemaList = new ArrayList<String>();

	/**
	 * Instantiates a new server info.
	 *
	 * @param host the host
	 * @param username the user name
	 * @param password the password
	 * @param database the database
	 * @param type the server type
	 */
	public ServerInfo(String host, String username, String password,
			String database, String type) {
		this.host = host;
		this.username = username;
		this.password = password;
		this.database = database;
		this.type = type;
	}

	public String getHost() {
		return host;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getDatabase() {
		return database;
	}

	public String getType() {
		return type;
	}

	public List<String> getSchemaList() {
		return schemaList;
	}

	/**
	 * Stores the given list as it is, with no copy.
	 *
	 * @param schemaList the schema list
	 */
	public void setSchemaList(List<String> schemaList) {
		this.schemaList = schemaList;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ServerInfo)) {
			return false;
		}
		ServerInfo other = (ServerInfo) obj;
		return Objects.equals(type, other.type)
				&& Objects.equals(host, other.host)
				&& Objects.equals(database, other.database)
				&& Objects.equals(username, other.username)
				&& Objects.equals(password, other.password);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, host, database, username, password);
	}

	/**
	 * Names the server without its password.
	 */
	@Override
	public String toString() {
		return type + "://" + username + "@" + host + "/" + database;
	}
}
