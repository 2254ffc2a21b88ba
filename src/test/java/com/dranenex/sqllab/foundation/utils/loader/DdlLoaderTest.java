/*
 * Builds a DDL folder with files of several extensions and a subfolder, points the loader at it
 * through a config file, and checks which statements come back. A folder that does not exist must
 * raise an exception with a fixed message prefix.
 */
package com.dranenex.sqllab.foundation.utils.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The offline DDL folder: which files are read, and a missing folder.
 */
class DdlLoaderTest {

	@TempDir
	Path dir;

	@Test
	void readsDdlAndSqlFilesOfTheFolderOnly() throws Exception {
		// Only x.ddl and y.SQL are read: x.ddl gives two statements and y.SQL one, three in all.
		// z.txt and sub/w.sql are ignored, so the extension check ignores case and subfolders are
		// not searched.
		Path ddl = dir.resolve("ddl");
		Files.createDirectories(ddl.resolve("sub"));
		Files.write(ddl.resolve("x.ddl"), "create table a (id int);\ncreate table b (id int);\n"
				.getBytes("UTF-8"));
		Files.write(ddl.resolve("y.SQL"), "create table c (id int);\n".getBytes("UTF-8"));
		Files.write(ddl.resolve("z.txt"), "create table d (id int);\n".getBytes("UTF-8"));
		Files.write(ddl.resolve("sub/w.sql"), "create table e (id int);\n".getBytes("UTF-8"));

		// The path is written with forward slashes on every platform.
		List<String> statements = new DdlLoader(ConfigLoaderTest.load(dir, "sqllab.ddlfolder=" + ddl.toString().replace('\\', '/'))).loadDdl();

		assertEquals(3, statements.size());
		// Statements come back upper-cased and keep their semicolon.
		assertTrue(statements.contains("CREATE TABLE A (ID INT);"));
		assertTrue(statements.contains("CREATE TABLE C (ID INT);"));
	}

	@Test
	void missingFolderThrows() throws Exception {
		String missing = dir.resolve("none").toString();

		Exception ex = assertThrows(Exception.class,
				() -> new DdlLoader(ConfigLoaderTest.load(dir, "sqllab.ddlfolder=" + missing.replace('\\', '/'))).loadDdl());
		// Only the message prefix is checked, spelled exactly as the loader writes it. The path
		// follows the prefix.
		assertTrue(ex.getMessage().startsWith("Can't find the sepcified DDL directory: "),
				ex.getMessage());
	}
}
