/*
 * Runs QueryLoader on files written to a temporary folder and checks the map it returns from
 * statement key to SQL text. In folder mode, .sql files are split into statements, filtered by
 * leading keyword and keyed by file name and position. In mapper mode, each XML statement is
 * expanded into one variant per combination of its dynamic branches, and parameters are replaced
 * by ?. Each variant is also written to the query folder.
 */
package com.dranenex.sqllab.foundation.utils.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The workload as QueryLoader gives it: from a query folder, and expanded from mapper XML.
 */
class QueryLoaderTest {

	@TempDir
	Path dir;

	private void write(Path path, String text) throws Exception {
		// Parent folders are created first so nested paths such as sub/b.SQL can be written.
		Files.createDirectories(path.getParent());
		Files.write(path, text.getBytes("UTF-8"));
	}

	@Test
	void queryFolderKeysAndKeywordFilter() throws Exception {
		Path folder = dir.resolve("query");
		// Four statements, of which SET is dropped, and the keys a.sql1 to a.sql3 count only the
		// kept statements. sub/b.SQL is read from the subfolder, and c.txt is not read.
		write(folder.resolve("a.sql"), "select * from t;\nSET x = 1;\n"
				+ "update t set a = 1\n where b = 2; -- done\n"
				+ "/* note */ delete from t;\n");
		write(folder.resolve("sub/b.SQL"), "select 1 from u;\n");
		write(folder.resolve("c.txt"), "select 2 from v;\n");

		Map<String, String> queries = new QueryLoader(ConfigLoaderTest.load(dir, 
				"sqllab.queryfolder=" + folder.toString().replace('\\', '/'))).loadQueries();

		assertEquals(new HashSet<String>(Arrays.asList("a.sql1", "a.sql2", "a.sql3", "b.SQL1")),
				queries.keySet());
		assertEquals("SELECT * FROM T;", queries.get("a.sql1"));
		// The text is upper-cased, the line break becomes one space and the trailing -- comment is
		// removed. The leading block comment is removed from the DELETE below.
		assertEquals("UPDATE T SET A = 1 WHERE B = 2;", queries.get("a.sql2"));
		assertEquals("DELETE FROM T;", queries.get("a.sql3"));
	}

	@Test
	void mapperStatementsAreExpandedAndWritten() throws Exception {
		Path mappers = dir.resolve("mapper");
		Path out = dir.resolve("out");
		Files.createDirectories(out);
		// find has two if elements, each on or off, and a choose with two when branches or
		// neither: 2 x 2 x 3 = 12 variants, find-0 to find-11. byIds adds one more, 13 in all.
		write(mappers.resolve("M.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<mapper namespace=\"m\">\n"
				+ "  <sql id=\"name\">name</sql>\n"
				+ "  <sql id=\"cols\">id, <include refid=\"name\"/></sql>\n"
				+ "  <select id=\"find\">\n"
				+ "    select <include refid=\"cols\"/> from t\n"
				+ "    <where>\n"
				+ "      <if test=\"a\">AND a = #{a}</if>\n"
				+ "      <if test=\"b\"><![CDATA[or b < ${b}]]></if>\n"
				+ "    </where>\n"
				+ "    <choose>\n"
				+ "      <when test=\"x\">order by a</when>\n"
				+ "      <when test=\"y\">order by b</when>\n"
				+ "    </choose>\n"
				+ "  </select>\n"
				+ "  <select id=\"byIds\">\n"
				+ "    select id from t where id in\n"
				+ "    <foreach collection=\"ids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach>\n"
				+ "  </select>\n"
				+ "</mapper>\n");

		// The query folder here is out, the folder the expanded statements are written to as
		// <key>.sql.
		Map<String, String> queries = new QueryLoader(ConfigLoaderTest.load(dir, "sqllab.querymode=mapper\n"
				+ "sqllab.mapperfolder=" + mappers.toString().replace('\\', '/') + "\n"
				+ "sqllab.queryfolder=" + out.toString().replace('\\', '/') + "\n"))
				.loadQueries();

		assertEquals(13, queries.size());
		for (int i = 0; i < 12; i++) {
			String sql = queries.get("find-" + i);
			// The nested include cols, which itself includes name, expands to id, name.
			assertTrue(sql.startsWith("/**find-" + i + "**/\nselect id, name from t "), sql);
			// No parameter marker is left, and where is never followed directly by the AND or OR
			// of its first condition.
			assertFalse(sql.contains("#{") || sql.contains("${") || sql.toLowerCase().matches("(?s).*where (and|or) .*"), sql);
			assertTrue(out.resolve("find-" + i + ".sql").toFile().isFile());
		}
		// No condition applies: no bare where.
		assertTrue(queries.values().contains("/**find-0**/\nselect id, name from t "));
		// This variant has both conditions and the second when. The leading AND is dropped,
		// leaving two spaces after where; ${b} also becomes ?; and the CDATA text keeps its <
		// sign.
		assertTrue(queries.values().contains(
				"/**find-11**/\nselect id, name from t where  a = ? or b < ? order by b "));
		// The foreach body is emitted once, between its open and close strings.
		assertEquals("/**byIds-0**/\nselect id from t where id in (? )", queries.get("byIds-0"));
	}
}
