/*
 * Loads a config file written to a temporary folder and checks the values ConfigLoader fills in.
 * It covers the defaults when no sqllab key is present, the parsing of the database list and the
 * land flag, and the empty result when the file does not exist. The load helper is shared with the
 * other loader tests in this package.
 */
package com.dranenex.sqllab.foundation.utils.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranenex.sqllab.foundation.utils.Config;
import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings every job starts from: defaults, the list rule and a missing file.
 */
class ConfigLoaderTest {

	@TempDir
	Path dir;

	/** Writes the text as the config file in dir and loads it. */
	static Config load(Path dir, String text) throws Exception {
		// The file is always named config.properties inside the given folder, so a second call
		// with the same folder overwrites the first.
		File file = dir.resolve("config.properties").toFile();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return new ConfigLoader(file.getPath()).loadConfig();
	}

	@Test
	void defaultsApplyWhenNoKeyIsGiven() throws Exception {
		// A key the loader does not use keeps the file non-empty while setting nothing.
		Config config = load(dir, "other=1\n");

		assertEquals("offline", config.getQueryMode());
		assertEquals("./query", config.getQueryFolder());
		assertEquals("./mapper", config.getMapperFolder());
		assertEquals("offline", config.getDdlMode());
		assertEquals("./ddl", config.getDdlFolder());
		assertEquals("offline", config.getStatsMode());
		assertEquals("workload", config.getExecMode());
		assertEquals("false", config.getValidate());
		assertEquals("true", config.getDedupExistingFlag());
		assertEquals("./out", config.getResultFolder());
		assertEquals(Boolean.TRUE, config.getLandFlag());
		assertEquals(new ServerInfo("localhost", "root", "root", "", "mysql"),
				config.getServer());
		assertEquals(0, config.getDatabaseList().size());
	}

	@Test
	void listIsSplitOnEverySeparatorAndSharedWithTheServer() throws Exception {
		// Comma with space, semicolon, slash and colon all separate names, and the repeated db1
		// appears only once in the result.
		Config config = load(dir, "sqllab.databaselist=db1, db2;db1/db3:db4\n"
				+ "sqllab.landflag=false\n");

		assertEquals(Arrays.asList("db1", "db2", "db3", "db4"),
				config.getDatabaseList());
		// The server's schema list is the same instance as the config's list, not a copy.
		assertSame(config.getDatabaseList(), config.getServer().getSchemaList());
		// A false land flag is asserted as null, not Boolean.FALSE.
		assertNull(config.getLandFlag());
	}

	@Test
	void missingFileGivesAnEmptyConfig() {
		Config config = new ConfigLoader(dir.resolve("none.properties")
				.toString()).loadConfig();

		// A missing file applies no defaults, so the fields stay null.
		assertNull(config.getQueryMode());
		assertNull(config.getServer());
	}
}
