/*
 * Integration tests that point IndexAdvisor at a MariaDB server of type mysql and check two online
 * jobs: exporting the schema's DDL to files and reading column statistics from the server. Each
 * test first writes a config file into a JUnit temporary folder. It then rebuilds the shop
 * database from example/ddl/shop.sql, plus a table T, a view and 300 analyzed order rows. Only
 * after that does it construct the advisor and call loadStatsAndDDL. Every test is skipped when
 * SQLLAB_MYSQL_HOST is unset.
 */
package com.dranenex.sqllab.indexadvisor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.statistics.IndexStatistics;
import com.dranenex.sqllab.foundation.utils.Config;
import com.dranenex.sqllab.foundation.utils.connector.ConnectionFactory;
import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;
import com.dranenex.sqllab.foundation.utils.loader.ConfigLoader;
import com.dranenex.sqllab.foundation.utils.loader.StatementReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that read a MySQL-family server (type mysql), run on the MariaDB named by
 * SQLLAB_MYSQL_HOST: online DDL export and online statistics.
 */
class MariaDbJobsTest {

	/**
	 * Number of distinct customer ids the inserted orders spread over; the statistics test expects
	 * exactly this many distinct CUSTOMER_ID values.
	 */
	private static final int CUSTOMERS = 30;

	/**
	 * Fresh for each test, so one test's config file and exported DDL never reach another.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void needsServer() {
		// An assumption, not an assertion: without the variable each test is reported as skipped
		// rather than failed.
		assumeTrue(System.getenv("SQLLAB_MYSQL_HOST") != null, "SQLLAB_MYSQL_HOST is not set");
	}

	/** Writes the config, then builds the shop on the server it names. */
	private Config configAndShop(String lines) throws Exception {
		File file = dir.resolve("config.properties").toFile();
		// The fixed server settings come first and the caller's lines are appended after them.
		Files.write(file.toPath(), ("sqllab.server.type=mysql\nsqllab.server.host="
				+ System.getenv("SQLLAB_MYSQL_HOST") + "\nsqllab.server.username=root\n"
				+ "sqllab.server.password=\nsqllab.server.database=shop\nsqllab.databaselist=shop\n"
				+ lines).getBytes("UTF-8"));
		Config config = new ConfigLoader(file.getPath()).loadConfig();
		// The shop is rebuilt on every call, so each test starts from the same rows whatever the
		// previous test left.
		createShop(config.getServer());
		return config;
	}

	/** The example's tables as written, one view, a table T, orders over CUSTOMERS customers. */
	private static void createShop(ServerInfo server) throws Exception {
		try (Connection connection = ConnectionFactory.openConnection(server);
				Statement statement = connection.createStatement()) {
			statement.execute("CREATE DATABASE IF NOT EXISTS shop");
			// The view is dropped first because it selects from shop.orders, which the next line
			// drops.
			statement.execute("DROP VIEW IF EXISTS shop.order_totals");
			statement.execute("DROP TABLE IF EXISTS shop.orders, shop.customer, shop.t");
			// A relative path, resolved against the working directory the tests run in; each
			// statement runs as the reader returns it, until it returns null.
			StatementReader reader = new StatementReader(new File("example/ddl/shop.sql"));
			for (String ddl; (ddl = reader.readStatement()) != null;) {
				statement.execute(ddl);
			}
			reader.close();
			statement.execute("CREATE TABLE shop.t (id INT)");
			// The view gives the export job something to write to the separate views file.
			statement.execute("CREATE VIEW shop.order_totals AS SELECT customer_id, total FROM shop.orders");
			try (PreparedStatement insert = connection.prepareStatement(
					"INSERT INTO shop.orders (id, customer_id, status) VALUES (?, ?, ?)")) {
				for (int id = 1; id <= 300; id++) {
					insert.setInt(1, id);
					// id % CUSTOMERS cycles through 0..29: id 30 gives 0 and id 31 gives 1. So the
					// 300 rows hold 30 distinct customer ids, 10 rows each.
					insert.setInt(2, id % CUSTOMERS);
					insert.setString(3, "PAID");
					insert.addBatch();
				}
				// All 300 inserts are sent as one batch.
				insert.executeBatch();
			}
			// Refreshes the server's index statistics so the online statistics job reads counts
			// that match these rows.
			statement.execute("ANALYZE TABLE shop.orders");
		}
	}

	@Test
	void exportsTablesAndViewsThenParsesThem() throws Exception {
		Path ddl = Files.createDirectories(dir.resolve("ddl"));
		// Online DDL mode with landflag set writes the export into the temporary ddl folder, where
		// the assertions below read it back.
		IndexAdvisor advisor = new IndexAdvisor(configAndShop("sqllab.ddlmode=online\nsqllab.landflag=true\n"
				+ "sqllab.ddlfolder=" + ddl + "\n"));
		advisor.loadStatsAndDDL();

		// Table and column names come out upper-cased while the schema keeps its configured case,
		// as in shop.ORDERS; a failure prints the whole file.
		String tables = new String(Files.readAllBytes(ddl.resolve("shop_tables.sql")), "UTF-8");
		assertTrue(tables.contains("CREATE TABLE shop.CUSTOMER ("), tables);
		assertTrue(tables.contains("CREATE TABLE shop.ORDERS ("), tables);
		assertTrue(tables.contains("KEY IDX_ORDERS_CUSTOMER (CUSTOMER_ID)"), tables);
		// T also occurs inside CREATE.
		assertTrue(tables.contains("CREATE TABLE shop.T (\n  ID INT"), tables);
		// Views land in their own file, and there the schema is upper-cased too.
		String views = new String(Files.readAllBytes(ddl.resolve("shop_views.sql")), "UTF-8");
		assertTrue(views.contains("CREATE VIEW SHOP.ORDER_TOTALS AS SELECT"), views);

		List<Relation> loaded = advisor.getBaseTableList();
		// Exactly three base tables, so the view is not among them; names are upper-cased and
		// sorted, so list order does not matter.
		assertEquals("[SHOP.CUSTOMER, SHOP.ORDERS, SHOP.T]", loaded.stream()
				.map(t -> t.getQualifiedName().toUpperCase()).sorted().collect(Collectors.toList()).toString());
		// Beyond the exported text, the parsed relation must carry the secondary key as a named
		// constraint.
		Relation orders = loaded.stream().filter(t -> t.getName().equals("ORDERS")).findFirst().get();
		assertTrue(orders.getConstraints().stream().map(Constraint::getName)
				.anyMatch("IDX_ORDERS_CUSTOMER"::equals));
	}

	@Test
	void readsIndexStatisticsForTheOfflineDdl() throws Exception {
		// Only statistics are read online here; the table definitions come from the example's DDL
		// files on disk.
		IndexAdvisor advisor = new IndexAdvisor(configAndShop("sqllab.statsmode=online\n"
				+ "sqllab.ddlfolder=" + new File("example/ddl").getAbsolutePath() + "\n"));
		advisor.loadStatsAndDDL();

		// Statistics are keyed by SCHEMA.TABLE.COLUMN in upper case; on a miss the message lists
		// every key present.
		IndexStatistics stats = advisor.getStatsList().get("SHOP.ORDERS.CUSTOMER_ID");
		assertNotNull(stats, String.valueOf(advisor.getStatsList().keySet()));
		// CUSTOMER_ID holds 0..29, so its total frequency is 30.
		assertEquals(CUSTOMERS, stats.getTotalFrequency());
		// A column without index statistics is counted with COUNT(DISTINCT), here on every row.
		IndexStatistics status = advisor.getStatsList().get("SHOP.ORDERS.STATUS");
		assertNotNull(status, String.valueOf(advisor.getStatsList().keySet()));
		// Every row has status PAID: one distinct value over 300 rows.
		assertEquals(1, status.getTotalFrequency());
		assertEquals(300, status.getTotalRows());
		assertEquals("STATUS", status.getColumns().get(0).getName());
	}
}
