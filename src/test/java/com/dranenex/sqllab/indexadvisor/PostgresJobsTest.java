/*
 * Integration tests that run IndexAdvisor against a PostgreSQL server: the online DDL export and
 * its replay, index validation through EXPLAIN in a full main run, and the error raised for a
 * missing database. Each test writes its config into a temporary folder with config. That call
 * also loads the ServerInfo that createOrders uses, so config must run before createOrders.
 * createOrders connects as the postgres role to create the configured role and database when they
 * are absent, then rebuilds ORDERS with 20,000 analyzed rows. Tests are skipped when
 * SQLLAB_PG_HOST is unset.
 */
package com.dranenex.sqllab.indexadvisor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.utils.connector.CachedDatabase;
import com.dranenex.sqllab.foundation.utils.connector.ConnectionFactory;
import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;
import com.dranenex.sqllab.foundation.utils.loader.ConfigLoader;
import com.dranenex.sqllab.foundation.utils.loader.StatementReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that use a PostgreSQL server, run on the one named by SQLLAB_PG_HOST, as role and
 * database sqllab_it: online DDL export and validation through EXPLAIN.
 */
class PostgresJobsTest {

	/**
	 * Written in the advisor's upper-case DDL style; it both creates the server table and, in the
	 * validation test, serves as the offline DDL file.
	 */
	private static final String ORDERS = "CREATE TABLE PUBLIC.ORDERS (ID INT NOT NULL, ORDER_NO INT NOT NULL,"
			+ " STATUS VARCHAR(16) NOT NULL, TOTAL DECIMAL(10,2), PRIMARY KEY (ID));";

	@TempDir
	Path dir;

	private String configFile;

	private ServerInfo server;

	@BeforeEach
	void needsServer() throws Exception {
		// Skips the test without the host variable, then prepares the ddl and query folders the
		// config points at; the out folder is not created here.
		assumeTrue(System.getenv("SQLLAB_PG_HOST") != null, "SQLLAB_PG_HOST is not set");
		Files.createDirectories(dir.resolve("ddl"));
		Files.createDirectories(dir.resolve("query"));
		configFile = dir.resolve("config.properties").toString();
	}

	private void config(String lines) throws Exception {
		// The caller's lines are appended after the defaults, which include a databaselist of
		// public and three folders under the temporary directory.
		Files.write(dir.resolve("config.properties"), ("sqllab.server.type=postgres\nsqllab.server.host="
				+ System.getenv("SQLLAB_PG_HOST") + "\nsqllab.server.username=sqllab_it\n"
				+ "sqllab.server.password=\nsqllab.server.database=sqllab_it\nsqllab.databaselist=public\n"
				+ "sqllab.ddlfolder=" + dir.resolve("ddl") + "\nsqllab.queryfolder=" + dir.resolve("query")
				+ "\nsqllab.ia.resultfolder=" + dir.resolve("out") + "\n" + lines).getBytes("UTF-8"));
		// Sets the server field, which createOrders and the tests' direct connections read.
		server = new ConfigLoader(configFile).loadConfig().getServer();
	}

	/**
	 * Runs a one-parameter lookup and reports whether it returned at least one row.
	 */
	private static boolean exists(Connection connection, String query, String name) throws Exception {
		try (PreparedStatement ps = connection.prepareStatement(query)) {
			ps.setString(1, name);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		}
	}

	/** The role and database of the configured user, then ORDERS with 20,000 rows. */
	private void createOrders(String... more) throws Exception {
		String user = server.getUsername();
		// The admin connection uses the postgres role and database with an empty password, because
		// the configured role and database may not exist yet.
		try (Connection admin = ConnectionFactory.openConnection(
				new ServerInfo(server.getHost(), "postgres", "", "postgres", server.getType()));
				Statement statement = admin.createStatement()) {
			// Both checks make the setup repeatable: the role and the database are each created
			// only when the lookup finds none.
			if (!exists(admin, "SELECT 1 FROM pg_roles WHERE rolname = ?", user)) {
				statement.execute("CREATE ROLE " + user + " LOGIN");
			}
			if (!exists(admin, "SELECT 1 FROM pg_database WHERE datname = ?", server.getDatabase())) {
				statement.execute("CREATE DATABASE " + server.getDatabase() + " OWNER " + user);
			}
		}
		try (Connection connection = ConnectionFactory.openConnection(server);
				Statement statement = connection.createStatement()) {
			// Dropping and recreating gives each test a fresh table; the extra statements run
			// after it exists, so they can index or alter it.
			statement.execute("DROP TABLE IF EXISTS orders");
			statement.execute(ORDERS);
			for (String ddl : more) {
				statement.execute(ddl);
			}
			try (PreparedStatement insert = connection.prepareStatement("INSERT INTO orders"
					+ " SELECT g, g, CASE WHEN g % 10 = 0 THEN ? ELSE ? END, g % 100 FROM generate_series(1, ?) g")) {
				insert.setString(1, "NEW");
				insert.setString(2, "PAID");
				insert.setInt(3, 20000);
				insert.executeUpdate();
			}
			// Refreshes the planner statistics on the freshly filled table.
			statement.execute("ANALYZE orders");
		}
	}

	@Test
	void exportsTablesConstraintsAndIndexesThenParsesThem() throws Exception {
		config("sqllab.ddlmode=online\nsqllab.landflag=true\n");
		// A secondary index and a column default, so the export must carry both as well as the
		// plain table.
		createOrders("CREATE INDEX idx_orders_status ON orders (status)",
				"ALTER TABLE orders ALTER COLUMN status SET DEFAULT 'new'");
		IndexAdvisor advisor = new IndexAdvisor(new ConfigLoader(configFile).loadConfig());
		advisor.loadStatsAndDDL();

		// The exported file name joins the database and the schema: sqllab_it and public.
		String ddl = new String(Files.readAllBytes(dir.resolve("ddl/sqllab_it_public_tables.sql")), "UTF-8");
		// The table body keeps PostgreSQL's lower-case, quoted form, while the added constraint
		// and index statements are upper-cased.
		assertTrue(ddl.contains("CREATE TABLE orders (\"id\" integer NOT NULL"), ddl);
		assertTrue(ddl.contains("DEFAULT 'new'"), ddl);
		assertTrue(ddl.contains("ALTER TABLE ORDERS ADD CONSTRAINT ORDERS_PKEY PRIMARY KEY(ID)"), ddl);
		assertTrue(ddl.contains("CREATE INDEX IDX_ORDERS_STATUS ON ORDERS USING BTREE (STATUS)"), ddl);

		// Parsing the export yields the one table, with the index among its constraints.
		List<Relation> tables = advisor.getBaseTableList();
		assertEquals(1, tables.size());
		assertEquals("ORDERS", tables.get(0).getName());
		assertTrue(tables.get(0).getConstraints().stream().map(Constraint::getName)
				.anyMatch("IDX_ORDERS_STATUS"::equals));

		// The exported file replays on the server.
		try (Connection connection = ConnectionFactory.openConnection(server);
				Statement statement = connection.createStatement()) {
			// After orders is dropped, each exported statement runs in turn; any statement the
			// server rejects throws and fails the test.
			statement.execute("DROP TABLE orders");
			StatementReader reader = new StatementReader(dir.resolve("ddl/sqllab_it_public_tables.sql").toFile());
			for (String sql; (sql = reader.readStatement()) != null;) {
				statement.execute(sql);
			}
			reader.close();
		}
	}

	@Test
	void validationKeepsTheIndexThePlanUsesAndDropsEveryCandidate() throws Exception {
		// ITEMS lies in the first of two listed schemas; its statement names it unqualified.
		config("sqllab.ia.validate=true\nsqllab.databaselist=sales,public\n");
		// ITEMS gets 20,000 rows with sku equal to id, so SKU = 42 matches a single row.
		createOrders("CREATE SCHEMA IF NOT EXISTS sales", "DROP TABLE IF EXISTS sales.items",
				"CREATE TABLE sales.items AS SELECT g AS id, g AS sku FROM generate_series(1, 20000) g", "ANALYZE sales.items");
		// The offline DDL declares both tables, ITEMS under SALES, so the unqualified ITEMS in the
		// query must be resolved through the schema list.
		Files.write(dir.resolve("ddl/orders.sql"), (ORDERS + "\nCREATE TABLE SALES.ITEMS (ID INT, SKU INT);").getBytes("UTF-8"));
		// ORDER_NO = 4242 matches one of 20,000 rows, STATUS = 'PAID' matches 18,000 of them, and
		// SKU = 42 matches one row of ITEMS.
		Files.write(dir.resolve("query/q.sql"), ("SELECT ID, TOTAL FROM ORDERS WHERE ORDER_NO = 4242;\n"
				+ "SELECT ID FROM ORDERS WHERE STATUS = 'PAID';\nSELECT ID FROM ITEMS WHERE SKU = 42;\n").getBytes("UTF-8"));

		// Runs the whole advisor as from the command line; the recommendations are written to
		// out/index.sql.
		IndexAdvisor.main(new String[] {"-c", configFile});

		List<String> lines = Files.readAllLines(dir.resolve("out/index.sql"));
		List<String> recommended = IndexAdvisorTest.recommended(lines);
		assertTrue(recommended.stream().anyMatch(l -> l.contains("ON PUBLIC.ORDERS(ORDER_NO")), lines.toString());
		// With 90% of rows matching, an index on STATUS must not be recommended.
		assertFalse(recommended.stream().anyMatch(l -> l.contains("ORDERS(STATUS")), lines.toString());
		// ITEMS is resolved to SALES, the first listed schema.
		assertTrue(recommended.stream().anyMatch(l -> l.contains("ON SALES.ITEMS(SKU")), lines.toString());

		// Reads back the indexes left on the server's orders table.
		List<String> indexes = new ArrayList<>();
		try (Connection connection = ConnectionFactory.openConnection(server);
				PreparedStatement ps = connection.prepareStatement(
						"SELECT indexname FROM pg_indexes WHERE tablename = ?")) {
			ps.setString(1, "orders");
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					indexes.add(rs.getString(1));
				}
			}
		}
		// Only the primary key remains, so no candidate index created during validation is left
		// behind.
		assertEquals("[orders_pkey]", indexes.toString());
	}

	@Test
	void aMissingDatabaseIsReportedWithTheServersMessage() throws Exception {
		config("");
		// Opening a cache on a database that does not exist must fail with an SQLException.
		SQLException ex = assertThrows(SQLException.class, () -> new CachedDatabase(new ServerInfo(
				server.getHost(), server.getUsername(), "", "sqllab_missing", server.getType())));
		// The message must name the missing database.
		assertTrue(ex.getMessage().contains("sqllab_missing"), ex.getMessage());
	}
}
