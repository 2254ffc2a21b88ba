package com.dranenex.sqllab.foundation.database;

import com.dranenex.sqllab.foundation.catalog.ColumnLocation;
import com.dranenex.sqllab.foundation.model.OptionsFactory;
import com.dranenex.sqllab.foundation.schema.Schema;

/**
 * The database settings used by the DDL parsers.
 */
public final class DbSettings {
	public static final DbSettings INSTANCE = new DbSettings();

	private DbSettings() {
	}

	/**
	 * Makes sure the settings are loaded; there is nothing to load.
	 */
	public final void ensureLoaded() {
	}

	/**
	 * Returns a new name qualifier.
	 */
	public final Schema createSchema() {
		return OptionsFactory.INSTANCE.newIdentifier();
	}

	/**
	 * Returns a new column location with an empty path.
	 */
	public final ColumnLocation createLocation() {
		return () -> "";
	}
}
