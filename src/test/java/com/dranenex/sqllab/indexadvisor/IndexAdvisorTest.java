/*
 * Runs the index advisor end to end. setUp writes a DDL file, a workload file and a config into a
 * temporary folder, and run calls IndexAdvisor.main with -c and the config path. The result is
 * read back from out/index.sql and searched for existing and recommended index lines. The Teradata
 * tests call DdlParser.create directly and inspect the parsed tables, partitions, join indexes and
 * views. Single mode is driven through the constructor, loadStatsAndDDL and recommendIndexes, and
 * recommended indexes are matched by pattern because their generated names carry digits.
 */
package com.dranenex.sqllab.indexadvisor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranenex.sqllab.foundation.constraint.CheckOption;
import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.constraint.ForeignKey;
import com.dranenex.sqllab.foundation.constraint.Index;
import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.IndexOrdering;
import com.dranenex.sqllab.foundation.constraint.PrimaryKey;
import com.dranenex.sqllab.foundation.constraint.UniqueConstraint;
import com.dranenex.sqllab.foundation.datatype.CharType;
import com.dranenex.sqllab.foundation.datatype.TimePeriodDataType;
import com.dranenex.sqllab.foundation.datatype.TimestampPeriodDataType;
import com.dranenex.sqllab.foundation.ddl2.DdlParser;
import com.dranenex.sqllab.foundation.expr.CaseBranch;
import com.dranenex.sqllab.foundation.expr.CaseDefinition;
import com.dranenex.sqllab.foundation.expr.ModPredicate;
import com.dranenex.sqllab.foundation.expr.Operator;
import com.dranenex.sqllab.foundation.expr.RangeDefinition;
import com.dranenex.sqllab.foundation.expr.RangeItem;
import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.HintException;
import com.dranenex.sqllab.foundation.model2.Collection2;
import com.dranenex.sqllab.foundation.model2.CollectionKind;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.foundation.utils.loader.ConfigLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command-line jobs, run through IndexAdvisor.main as users start it: DDL folder, workload and
 * config in a temporary folder, the result read back from index.sql.
 */
class IndexAdvisorTest {

	/**
	 * Heading written when recommendations are merged with existing indexes. The dedup test shows
	 * a different heading when the flag is false.
	 */
	private static final String MERGED = "-- Recommended indexes (After Merging with existing indexes above)";

	@TempDir
	Path dir;

	/** Writes DDL, workload and config; extra lines override the defaults. Returns the config path. */
	private String setUp(String ddl, String queries, String... settings) throws Exception {
		// The same ddl, query and config files are rewritten on each call, so calling setUp twice
		// in one test replaces the earlier job.
		Files.createDirectories(dir.resolve("ddl"));
		Files.createDirectories(dir.resolve("query"));
		Files.write(dir.resolve("ddl/t.sql"), ddl.getBytes("UTF-8"));
		Files.write(dir.resolve("query/q.sql"), queries.getBytes("UTF-8"));
		StringBuilder text = new StringBuilder();
		// Each entry is split on = into a key and a folder name. The folder is resolved under dir
		// and written with forward slashes.
		for (String key : new String[] {"ddlfolder=ddl", "queryfolder=query", "mapperfolder=mapper", "ia.resultfolder=out"}) {
			String[] pair = key.split("=");
			text.append("sqllab.").append(pair[0]).append('=').append(dir.resolve(pair[1]).toString().replace('\\', '/')).append('\n');
		}
		for (String setting : settings) {
			// Settings are appended after the folder keys, each with the sqllab. prefix.
			text.append("sqllab.").append(setting).append('\n');
		}
		Path config = dir.resolve("config.properties");
		Files.write(config, text.toString().getBytes("UTF-8"));
		return config.toString();
	}

	private List<String> run(String config) throws Exception {
		IndexAdvisor.main(new String[] {"-c", config});
		// If main writes no index.sql, readAllLines throws and the test fails here.
		return Files.readAllLines(dir.resolve("out/index.sql"));
	}

	/** The lines after the heading of the recommended indexes. */
	static List<String> recommended(List<String> lines) {
		int heading = 0;
		// Stops at the first line starting with the shared prefix, so both the merged and the
		// unmerged heading are found. With no heading, get throws IndexOutOfBoundsException.
		while (!lines.get(heading).startsWith("-- Recommended indexes")) {
			heading++;
		}
		return lines.subList(heading + 1, lines.size());
	}

	private static boolean hasIndex(List<String> lines, String prefix) {
		// Matches generated index lines, SQLLAB_IDX plus ten digits, on the given table and
		// leading columns. prefix becomes part of a regular expression, so callers escape
		// parentheses and dots.
		return lines.stream().anyMatch(l -> l.matches("CREATE INDEX SQLLAB_IDX\\d{10} ON " + prefix + ".*\\);"));
	}

	private static List<String> names(Collection<?> columns) {
		// Columns come back either as Table or as IndexColumn items, and both are reduced to their
		// names.
		return columns.stream().map(c -> c instanceof Table ? ((Table) c).getName() : ((IndexColumn) c).getName())
				.collect(Collectors.toList());
	}

	@Test
	void helpPrintsUsageAndRunsNothing() throws Exception {
		String config = setUp("CREATE TABLE T (A INT);", "SELECT A FROM T WHERE A = 1;");
		// System.out is captured in a buffer and restored in finally, even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			IndexAdvisor.main(new String[] {"-H", "-c", config});
		} finally {
			System.setOut(out);
		}
		// \\R splits on any line break, so the four-line count holds on every platform.
		String[] usage = buffer.toString("UTF-8").split("\\R");
		assertEquals(4, usage.length);
		assertEquals("Usage:", usage[0]);
		// No job ran, so the result folder was never created.
		assertFalse(Files.exists(dir.resolve("out")));
	}

	@Test
	void mysqlWorkloadListsExistingAndRecommendedIndexes() throws Exception {
		List<String> lines = run(setUp("CREATE TABLE T (A INT, B INT, C INT, KEY IX_A (A));",
				"SELECT B FROM T WHERE C = 1;"));
		assertTrue(lines.get(0).startsWith("/****"));
		assertEquals("CREATE INDEX IX_A ON T(A);", lines.get(lines.indexOf("-- Existing indexes") + 1));
		assertTrue(lines.contains(MERGED));
		assertTrue(hasIndex(recommended(lines), "T\\(C"), lines.toString());
	}

	@Test
	void schemaQualifiedTableNameResolvesToTheDdlTable() throws Exception {
		// The query names SHOP.ORDERS as the DDL does, and the recommendation names the table the
		// same way.
		List<String> lines = run(setUp("CREATE TABLE SHOP.ORDERS (ID INT, STATUS VARCHAR(8));",
				"SELECT ID FROM SHOP.ORDERS WHERE STATUS = 'X';"));
		assertTrue(hasIndex(recommended(lines), "SHOP\\.ORDERS\\(STATUS"), lines.toString());
	}

	@Test
	void postgresWorkload() throws Exception {
		List<String> lines = run(setUp("CREATE TABLE ORDERS (\"ID\" integer NOT NULL, \"CUST_ID\" integer, \"A\" integer);\n"
				+ "ALTER TABLE ORDERS ADD CONSTRAINT ORDERS_PKEY PRIMARY KEY(ID);\n"
				+ "CREATE INDEX IX_A ON ORDERS USING btree (A);",
				"SELECT ID FROM ORDERS WHERE CUST_ID = 1;", "server.type=postgres"));
		// The primary key added by ALTER TABLE is listed as a unique index, and USING btree does
		// not appear in the printed existing index.
		assertTrue(lines.contains("CREATE UNIQUE INDEX ORDERS_PKEY ON ORDERS(ID);"));
		assertTrue(lines.contains("CREATE INDEX IX_A ON ORDERS(A);"));
		assertTrue(hasIndex(recommended(lines), "ORDERS\\(CUST_ID"), lines.toString());
	}

	/**
	 * Teradata DDL: a table with a primary index, a monthly range partition and an inline index,
	 * then a separate index, a hash index and a join index with its own primary index.
	 */
	private static final String[] TERADATA_DDL = {
			"CREATE MULTISET TABLE SHOP.ORDERS, NO FALLBACK (ID INTEGER NOT NULL, CUST_ID INTEGER, ODATE DATE FORMAT 'YYYY-MM-DD', AMOUNT DECIMAL(10,2))"
					+ " PRIMARY INDEX (ID) PARTITION BY RANGE_N(ODATE BETWEEN DATE '2020-01-01' AND DATE '2020-12-31' EACH INTERVAL '1' MONTH)"
					+ " INDEX IX_C (CUST_ID)",
			"CREATE INDEX IX_A (AMOUNT) ON SHOP.ORDERS",
			"CREATE HASH INDEX HX (CUST_ID) ON SHOP.ORDERS",
			"CREATE JOIN INDEX SHOP.JI AS SELECT O.ID, O.CUST_ID FROM SHOP.ORDERS O PRIMARY INDEX (CUST_ID)"};

	@Test
	void teradataDdlGivesIndexesPartitionsAndJoinIndexes() throws Exception {
		// DdlParser.create gives a new parser for each parse.
		HintContext context = DdlParser.create().parse(Arrays.asList(TERADATA_DDL));
		Relation orders = context.getTables().get(0);
		assertEquals(4, orders.getTables().size());
		// The primary index is kept apart from the constraint list. That list holds the inline
		// index, then the separate and hash indexes in statement order.
		assertEquals(Arrays.asList("ID"), names(orders.getPrimaryIndex().getColumns()));
		assertEquals(1, orders.getPartitionSpec().getRules().size());
		assertEquals(Arrays.asList("ODATE"), names(orders.getPartitionSpec().getRules().get(0).getColumns()));
		assertEquals(Arrays.asList("IX_C", "IX_A", "HX"),
				orders.getConstraints().stream().map(Constraint::getName).collect(Collectors.toList()));
		assertEquals(1, context.getJoinIndexes().size());
		assertEquals(Arrays.asList("ID", "CUST_ID"), names(context.getJoinIndexes().get(0).getTables()));
		// The parser rejects a DATABASE statement followed by this CREATE INDEX with
		// HintException.
		assertThrows(HintException.class, () -> DdlParser.create().parse(Arrays.asList("DATABASE SHOP", TERADATA_DDL[1])));
	}

	@Test
	void teradataPartitionExpressionsAndPeriodPrecisions() throws Exception {
		List<Relation> tables = DdlParser.create().parse(Arrays.asList(TERADATA_DDL[0],
				"CREATE MULTISET TABLE SHOP.ITEMS (ID INTEGER, QTY INTEGER, P PERIOD(TIMESTAMP WITH TIME ZONE))"
						+ " PRIMARY INDEX (ID) PARTITION BY CASE_N(QTY < 10, QTY <> 50, NO CASE)",
				"CREATE MULTISET TABLE SHOP.LOGS (ID INTEGER, T PERIOD(TIME WITH TIME ZONE)) PRIMARY INDEX (ID)"
						+ " PARTITION BY ID MOD 8")).getTables();
		// RANGE_N bounds keep their literal text, DATE prefix included.
		RangeItem range = ((RangeDefinition) expression(tables.get(0))).getItems().get(0);
		assertEquals("DATE '2020-01-01'", range.getLow().getValue());
		assertEquals("DATE '2020-12-31'", range.getHigh().getValue());
		// Branch 1 is QTY <> 50, so the operator is NE and the right side keeps the text 50.
		CaseBranch notEqual = ((CaseDefinition) expression(tables.get(1))).getBranches().get(1);
		assertEquals(Operator.NE, notEqual.getOperator());
		assertEquals("50", notEqual.getRight().getValue());
		assertEquals("ID", ((ModPredicate) expression(tables.get(2))).getColumn().getName());
		// PERIOD of TIMESTAMP WITH TIME ZONE and PERIOD of TIME WITH TIME ZONE, written without a
		// precision, both report precision 6.
		assertEquals(6, ((TimestampPeriodDataType) tables.get(1).getTable("P").getConstraint()).getPrecision());
		assertEquals(6, ((TimePeriodDataType) tables.get(2).getTable("T").getConstraint()).getPrecision());
	}

	private static Object expression(Relation table) {
		return table.getPartitionSpec().getRules().get(0).getExpression();
	}

	@Test
	void teradataTableDdlKeepsColumnsKeysAndKinds() throws Exception {
		HintContext context = DdlParser.create().parse(Arrays.asList(
				"CREATE SET TABLE SHOP.CUSTOMER (ID INTEGER NOT NULL PRIMARY KEY, EMAIL VARCHAR(40) CHARACTER SET LATIN UNIQUE,"
						+ " NAME VARCHAR(40) CHARACTER SET UNICODE, CITY CHAR(10) COMPRESS ('PARIS', 'ROME'),"
						+ " SEQ INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1 INCREMENT BY 5), COLUMN (NOTE VARCHAR(9), TAG CHAR(2))) PARTITION BY COLUMN",
				"CREATE MULTISET TABLE SHOP.ORDERS (ID INTEGER, CUST_ID INTEGER,"
						+ " REGION INTEGER REFERENCES WITH NO CHECK OPTION SHOP.CUSTOMER (SEQ),"
						+ " CONSTRAINT FK_CUST FOREIGN KEY (CUST_ID) REFERENCES WITH CHECK OPTION SHOP.CUSTOMER (ID))"
						+ " INDEX IX_R (REGION) ORDER BY HASH (REGION)",
				"CREATE TABLE NO_DATABASE (A INTEGER)"));
		// The table created without a database name is not among the results, which leaves the SET
		// and MULTISET tables.
		assertEquals(2, context.getTables().size());
		Relation customer = context.getTables().get(0);
		Relation orders = context.getTables().get(1);
		assertEquals(CollectionKind.SET, customer.getKind());
		assertEquals(CollectionKind.MULTISET, orders.getKind());
		Table id = customer.getColumn("ID");
		assertTrue(id.isNotNull());
		assertFalse(customer.getColumn("NAME").isNotNull());
		// The inline primary key is the first attribute, while the first constraint is the unique
		// index on EMAIL.
		assertTrue(customer.getAttributes().get(0) instanceof PrimaryKey);
		assertTrue(customer.getConstraints().get(0).isUnique());
		assertEquals(Arrays.asList("EMAIL"), names(customer.getConstraints().get(0).getColumns()));
		assertEquals("LATIN", ((CharType) customer.getColumn("EMAIL").getDeclaredType()).getCharacterSet());
		assertEquals("UNICODE", ((CharType) customer.getColumn("NAME").getDeclaredType()).getCharacterSet());
		// COMPRESS keeps its value list, and GENERATED ... IDENTITY keeps its increment of 5. The
		// COLUMN group in PARTITION BY COLUMN keeps its two columns.
		assertEquals(Arrays.asList("PARIS", "ROME"), customer.getColumn("CITY").getCompressLists().get(0).getValues());
		assertEquals(BigInteger.valueOf(5), customer.getColumn("SEQ").getIdentity().getIncrement());
		assertEquals(Arrays.asList("NOTE", "TAG"), names(customer.getPartitionSpec().getLevel().getGroups().get(0).getColumns()));

		// The named foreign key is the second attribute, after the inline REFERENCES on REGION. It
		// points to the same customer relation and ID column objects parsed above.
		ForeignKey named = (ForeignKey) orders.getAttributes().get(1);
		assertEquals("FK_CUST", named.getName());
		assertSame(customer, named.getReferenced());
		assertSame(id, named.getReferencedColumns().get(0));
		assertEquals(CheckOption.CHECK, named.getCheckOption());
		assertEquals(CheckOption.NO_CHECK, ((ForeignKey) orders.getAttributes().get(0)).getCheckOption());
		// ORDER BY HASH on the table's index gives a hash ordering on REGION.
		IndexOrdering ordering = ((Index) orders.getConstraints().get(0)).getOrdering();
		assertTrue(ordering.isHash());
		assertEquals(Arrays.asList("REGION"), names(ordering.getColumns()));
	}

	@Test
	void teradataIndexJoinIndexViewAndAlterStatementsAreKept() throws Exception {
		HintContext context = DdlParser.create().parse(Arrays.asList(TERADATA_DDL[0],
				"CREATE INDEX IX_AM ON SHOP.ORDERS (AMOUNT) ORDER BY VALUES (AMOUNT)",
				"CREATE INDEX IX_Q (ODATE) ON \"SHOP\".\"ORDERS\"",
				"CREATE HASH INDEX HX (CUST_ID) ON SHOP.ORDERS ORDER BY HASH (CUST_ID)",
				TERADATA_DDL[3],
				"CREATE JOIN INDEX SHOP.JI2 AS SELECT O.ID, O.AMOUNT FROM SHOP.ORDERS O INDEX IX_J (AMOUNT) ORDER BY VALUES (AMOUNT)",
				"CREATE VIEW SHOP.V (ID) AS SELECT ID FROM SHOP.ORDERS",
				"ALTER TABLE SHOP.ORDERS WITH CHECK ADD CONSTRAINT UQ_C UNIQUE (CUST_ID)"));
		Relation orders = context.getTables().get(0);
		// The inline IX_C comes first, then the CREATE INDEX statements in order. The quoted
		// "SHOP"."ORDERS" name resolves to the same table.
		assertEquals(Arrays.asList("IX_C", "IX_AM", "IX_Q", "HX"),
				orders.getConstraints().stream().map(Constraint::getName).collect(Collectors.toList()));
		IndexOrdering values = ((Index) orders.getConstraints().get(1)).getOrdering();
		// ORDER BY VALUES gives a non-hash ordering.
		assertFalse(values.isHash());
		assertEquals(Arrays.asList("AMOUNT"), names(values.getColumns()));
		assertTrue(((Index) orders.getConstraints().get(3)).getOrdering().isHash());
		// The UNIQUE added by ALTER TABLE ... WITH CHECK goes to the attributes, not the
		// constraint list.
		assertEquals("UQ_C", ((UniqueConstraint) orders.getAttributes().get(0)).getName());

		Collection2 joinIndex = context.getJoinIndexes().get(0);
		assertEquals(Arrays.asList("CUST_ID"), names(joinIndex.getPrimaryIndex().getColumns()));
		// The join index query text stops before the PRIMARY INDEX clause and keeps a trailing
		// space.
		assertEquals("SELECT O.ID, O.CUST_ID FROM SHOP.ORDERS O ", joinIndex.getQuery());
		Collection2 indexed = context.getJoinIndexes().get(1);
		// A join index with its own INDEX clause keeps that index, with its ordering, as a
		// constraint.
		assertEquals("SELECT O.ID, O.AMOUNT FROM SHOP.ORDERS O ", indexed.getQuery());
		assertEquals(Arrays.asList("AMOUNT"), names(((Index) indexed.getConstraints().get(0)).getOrdering().getColumns()));
		assertEquals("SELECT ID FROM SHOP.ORDERS", context.getViews().get(0).getQuery());
	}

	@Test
	void teradataWorkload() throws Exception {
		// The statements are joined with semicolons and line breaks so the workload reader splits
		// them again. The query names ORDERS without its database, and the recommendation is still
		// made on SHOP.ORDERS.
		List<String> lines = run(setUp(String.join(";\n", TERADATA_DDL) + ";", "SELECT ID FROM ORDERS WHERE AMOUNT = 5;",
				"server.type=teradata"));
		assertTrue(lines.contains("CREATE INDEX IX_C ON SHOP.ORDERS(CUST_ID);"));
		assertTrue(hasIndex(recommended(lines), "SHOP.ORDERS\\(AMOUNT"), lines.toString());
	}

	@Test
	void indexesStopAtFourColumns() throws Exception {
		// Four equality columns fill the index: neither the selected column nor the range column is added.
		String ddl = "CREATE TABLE T (A INT, B INT, C INT, D INT, E INT, F INT);";
		String where = "WHERE A = 1 AND B = 2 AND C = 3 AND D = 4";
		// The second query selects A, which is already an equality column, and adds a range on E.
		// Both queries must yield a single index on exactly A, B, C, D, and each pass rewrites the
		// files and reruns main.
		for (String query : new String[] {"SELECT F FROM T " + where + ";", "SELECT A FROM T " + where + " AND E BETWEEN 1 AND 5;"}) {
			List<String> recommended = recommended(run(setUp(ddl, query)));
			assertEquals(1, recommended.size(), recommended.toString());
			assertTrue(recommended.get(0).endsWith(" ON T(A, B, C, D);"), recommended.toString());
		}
	}

	@Test
	void singleModeAdvisesEachStatementAndWritesNoFile() throws Exception {
		String config = setUp("CREATE TABLE T (A INT, B INT);", "SELECT A FROM T WHERE A = 1;\nSELECT B FROM T WHERE B = 2;",
				"execmode=single");
		// main discards the result, so its own sequence is run here.
		IndexAdvisor advisor = new IndexAdvisor(new ConfigLoader(config).loadConfig());
		advisor.loadStatsAndDDL();
		// Each statement gets its own recommendation, one on A and one on B, and single mode
		// creates no result folder.
		List<String> indexes = advisor.recommendIndexes().stream().map(Constraint::toSql).collect(Collectors.toList());
		assertTrue(hasIndex(indexes, "T\\(A"), indexes.toString());
		assertTrue(hasIndex(indexes, "T\\(B"), indexes.toString());
		assertFalse(Files.exists(dir.resolve("out")));
	}

	@Test
	void dedupFlagDropsCandidatesCoveredByExistingIndexes() throws Exception {
		String ddl = "CREATE TABLE T (A INT, B INT, KEY IX_A (A));";
		// Dedup is on, written here as TRUE. The candidate on A is covered by IX_A and dropped,
		// and the merged heading is used.
		List<String> lines = run(setUp(ddl, "SELECT A FROM T WHERE A = 1;", "ia.dedupflag=TRUE"));
		assertTrue(lines.contains(MERGED));
		assertFalse(hasIndex(recommended(lines), "T\\(A"), lines.toString());

		// The second setUp overwrites the first job's files. With dedup off, the candidate on A is
		// kept under the unmerged heading.
		lines = run(setUp(ddl, "SELECT A FROM T WHERE A = 1;", "ia.dedupflag=false"));
		assertTrue(lines.contains("-- Recommended indexes (Without merging with existing indexes above)"));
		assertTrue(hasIndex(recommended(lines), "T\\(A"), lines.toString());
	}

	@Test
	void mapperModeExpandsAndLandsStatements() throws Exception {
		// The empty query file is deleted below, so the workload comes only from the mapper.
		String config = setUp("CREATE TABLE T (A INT, B INT);", "", "querymode=mapper", "landflag=true");
		Files.createDirectories(dir.resolve("mapper"));
		Files.write(dir.resolve("mapper/m.xml"), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<mapper namespace=\"m\">\n"
				+ "<select id=\"find\">SELECT B FROM T WHERE A = #{a}</select>\n</mapper>\n").getBytes("UTF-8"));
		Files.delete(dir.resolve("query/q.sql"));
		List<String> lines = run(config);
		assertTrue(hasIndex(recommended(lines), "T\\(A"), lines.toString());
		// With landflag=true, the expanded statement is written into the query folder as
		// find-0.sql.
		assertTrue(Files.exists(dir.resolve("query/find-0.sql")));
	}

	@Test
	void workloadSkipsStatementsThatFailAndKeepsTheRest() throws Exception {
		// No FROM (the builder throws), then an UPDATE and a SELECT that are both advised.
		List<String> lines = run(setUp("CREATE TABLE T (A INT, B INT);",
				"SELECT A;\nUPDATE T SET B = 1 WHERE A = 2;\nSELECT A FROM T WHERE B = 3;"));
		// Two recommendations come out: A from the UPDATE's WHERE and B from the last SELECT's
		// WHERE, while SELECT A adds nothing.
		assertEquals(2, recommended(lines).size(), lines.toString());
		assertTrue(hasIndex(recommended(lines), "T\\(A"), lines.toString());
		assertTrue(hasIndex(recommended(lines), "T\\(B"), lines.toString());
	}
}
