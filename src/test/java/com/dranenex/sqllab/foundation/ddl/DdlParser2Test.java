/*
 * Feeds CREATE TABLE, ALTER TABLE and CREATE INDEX statements in MySQL and PostgreSQL form to the
 * DdlParser2 singleton and checks the relations in the returned HintContext. It checks their
 * columns and types, and the constraints that become existing indexes. Helpers map columns, tables
 * and constraints to names so lists compare as strings, and find fetches one constraint by name.
 * The last test builds candidate indexes by hand and checks which of them an existing index
 * covers.
 */
package com.dranenex.sqllab.foundation.ddl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.impl.ConstraintColumn;
import com.dranenex.sqllab.foundation.constraint.impl.ConstraintDefinition;
import com.dranenex.sqllab.foundation.datatype.CharType;
import com.dranenex.sqllab.foundation.datatype.DecimalType;
import com.dranenex.sqllab.foundation.datatype.IntegerDataType;
import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The DDL load for MySQL and PostgreSQL, as IndexAdvisor calls it, and the existing indexes it
 * yields.
 */
class DdlParser2Test {

	/**
	 * Statements are parsed as one batch in the given order, which lets later ALTER and CREATE
	 * INDEX statements attach to tables created earlier.
	 */
	private static List<Relation> parse(String... statements) throws Exception {
		HintContext context = DdlParser2.getInstance().parse(Arrays.asList(statements));
		return context.getTables();
	}

	private static List<Relation> parseMysql() throws Exception {
		// The trailing SET NAMES is not a table statement. The tests expect exactly two relations
		// from this fixture, so it adds none.
		return parse("CREATE TABLE SHOP.CUSTOMERS (ID INT NOT NULL, NAME VARCHAR(20), PRIMARY KEY (ID))",
				"CREATE TABLE SHOP.ORDERS (ID INT NOT NULL, CUST_ID INT, A INT, B VARCHAR(10), PRICE DECIMAL(10,2),"
						+ " PRIMARY KEY (ID), KEY IX_AB (A,B),"
						+ " CONSTRAINT FK_CUST FOREIGN KEY (CUST_ID) REFERENCES SHOP.CUSTOMERS (ID)) ENGINE=INNODB",
				"SET NAMES UTF8");
	}

	/**
	 * Accepts column, table and constraint items. Anything else falls to the Constraint cast and
	 * throws ClassCastException.
	 */
	private static List<String> names(List<?> items) {
		return items.stream().map(o -> o instanceof IndexColumn ? ((IndexColumn) o).getName()
				: o instanceof Table ? ((Table) o).getName() : ((Constraint) o).getName())
				.collect(Collectors.toList());
	}

	private static Constraint find(Relation table, String name) {
		// get() throws NoSuchElementException when no constraint has that name, so a missing index
		// fails the test here.
		return table.getConstraints().stream().filter(c -> c.getName().equals(name)).findFirst().get();
	}

	@Test
	void mysqlTablesColumnsTypesAndIndexes() throws Exception {
		List<Relation> tables = parseMysql();
		assertEquals(Arrays.asList("SHOP.CUSTOMERS", "SHOP.ORDERS"),
				tables.stream().map(Relation::getQualifiedName).collect(Collectors.toList()));
		Relation customers = tables.get(0);
		Relation orders = tables.get(1);

		assertEquals(Arrays.asList("ID", "CUST_ID", "A", "B", "PRICE"), names(orders.getTables()));
		// Each column points back to its owning relation through getSchema.
		orders.getTables().forEach(c -> assertSame(orders, c.getSchema()));
		// The lower-case lookup id still finds column ID.
		assertTrue(orders.getTable("id").getConstraint() instanceof IntegerDataType);
		assertTrue(orders.getTable("B").getConstraint() instanceof CharType);
		assertEquals(2, ((DecimalType) orders.getTable("PRICE").getConstraint()).getScale());

		// The unnamed primary key is named after the table plus _PK. Constraints keep declaration
		// order: primary key, named index, foreign key.
		assertEquals(Arrays.asList("ORDERS_PK", "IX_AB", "FK_CUST"), names(orders.getConstraints()));
		Constraint pk = orders.getConstraints().get(0);
		assertTrue(pk.isUnique());
		assertEquals(1, pk.getKind());
		assertEquals(Arrays.asList("ID"), names(pk.getColumns()));
		assertEquals(Arrays.asList("A", "B"), names(find(orders, "IX_AB").getColumns()));
		assertEquals(Arrays.asList("CUST_ID"), names(find(orders, "FK_CUST").getColumns()));
		// The foreign key belongs to ORDERS and is also listed on CUSTOMERS as a key that refers
		// to it.
		assertSame(orders, find(orders, "FK_CUST").getTable());
		assertEquals(Arrays.asList("FK_CUST"),
				customers.getReferencingKeys().stream().map(fk -> fk.getName()).collect(Collectors.toList()));
	}

	@Test
	void postgresTablesConstraintsAndIndexes() throws Exception {
		// PostgreSQL dump form: quoted column names, keys added by ALTER TABLE and indexes by
		// CREATE INDEX ... USING btree. The unique index ORDERS_PKEY repeats the primary key's
		// name, and the expected list below holds that name only once.
		List<Relation> tables = parse("CREATE TABLE ORDERS (\"ID\" integer NOT NULL, \"CUST_ID\" integer, \"A\" integer)",
				"CREATE TABLE CUSTOMERS (\"ID\" integer NOT NULL)",
				"ALTER TABLE ORDERS ADD CONSTRAINT ORDERS_PKEY PRIMARY KEY(ID)",
				"ALTER TABLE ORDERS ADD CONSTRAINT ORDERS_CUST_FK FOREIGN KEY(CUST_ID) REFERENCES CUSTOMERS (ID)",
				"CREATE UNIQUE INDEX ORDERS_PKEY ON ORDERS USING btree (ID)",
				"CREATE INDEX IX_A ON ORDERS USING btree (A)");
		Relation orders = tables.get(0);
		assertEquals("ORDERS", orders.getQualifiedName());
		assertEquals(Arrays.asList("ID", "CUST_ID", "A"), names(orders.getTables()));

		assertEquals(Arrays.asList("ORDERS_PKEY", "ORDERS_CUST_FK", "IX_A"), names(orders.getConstraints()));
		Constraint pk = orders.getConstraints().get(0);
		assertTrue(pk.isUnique());
		assertEquals(1, pk.getKind());
		assertEquals(Arrays.asList("ID"), names(pk.getColumns()));
		assertEquals(Arrays.asList("A"), names(find(orders, "IX_A").getColumns()));
		assertEquals(Arrays.asList("ORDERS_CUST_FK"),
				tables.get(1).getReferencingKeys().stream().map(fk -> fk.getName()).collect(Collectors.toList()));
	}

	@Test
	void inlineAndUniqueKeysAndUnnamedForeignKeyBecomeIndexes() throws Exception {
		// An inline PRIMARY KEY gives C_PK, and an inline UNIQUE gives an index named after its
		// column. The unnamed foreign key on O is named O_FK.
		List<Relation> tables = parse("CREATE TABLE C (ID INT NOT NULL PRIMARY KEY, EMAIL VARCHAR(40) UNIQUE,"
						+ " NAME VARCHAR(20), UNIQUE KEY UK_NAME (NAME))",
				"CREATE TABLE O (ID INT, CUST_ID INT, FOREIGN KEY (CUST_ID) REFERENCES C (ID))");
		assertEquals(Arrays.asList("ID", "EMAIL", "NAME"), names(tables.get(0).getTables()));
		assertEquals(Arrays.asList("C_PK", "EMAIL", "UK_NAME"), names(tables.get(0).getConstraints()));
		// toSql prints unique constraints as CREATE UNIQUE INDEX and ends with a semicolon.
		assertEquals("CREATE UNIQUE INDEX EMAIL ON C(EMAIL);", find(tables.get(0), "EMAIL").toSql());
		assertEquals("CREATE UNIQUE INDEX UK_NAME ON C(NAME);", find(tables.get(0), "UK_NAME").toSql());
		assertEquals(Arrays.asList("ID", "CUST_ID"), names(tables.get(1).getTables()));
		assertEquals(Arrays.asList("CUST_ID"), names(find(tables.get(1), "O_FK").getColumns()));
	}

	@Test
	void unnamedPrimaryKeyAndOrderedIndexColumns() throws Exception {
		// ALTER TABLE ... ADD PRIMARY KEY without a name also yields ORDERS_PK. The DESC in the
		// index column list does not change the column names.
		Relation orders = parse("CREATE TABLE ORDERS (\"ID\" integer NOT NULL, \"A\" integer, \"B\" integer)",
				"ALTER TABLE ORDERS ADD PRIMARY KEY (ID)",
				"CREATE INDEX IX_AB ON ORDERS USING btree (A DESC, B)").get(0);
		assertEquals(Arrays.asList("ORDERS_PK", "IX_AB"), names(orders.getConstraints()));
		assertEquals(Arrays.asList("A", "B"), names(find(orders, "IX_AB").getColumns()));
	}

	@Test
	void existingIndexPrintsAsSqlAndCoversPrefixes() throws Exception {
		Relation orders = parseMysql().get(1);
		Constraint ab = find(orders, "IX_AB");
		// getCreateSql gives the statement without the semicolon that toSql appends.
		assertEquals("CREATE INDEX IX_AB ON SHOP.ORDERS(A, B)", ab.getCreateSql());
		assertEquals("CREATE INDEX IX_AB ON SHOP.ORDERS(A, B);", ab.toSql());
		assertEquals("CREATE UNIQUE INDEX ORDERS_PK ON SHOP.ORDERS(ID);", find(orders, "ORDERS_PK").toSql());

		// An existing index covers a candidate whose columns are a leading prefix of its own. (A)
		// and (A, B) are covered; (B) is not, because it is not the leading column; (A, B, PRICE)
		// is not, because it is longer than IX_AB.
		assertTrue(ab.covers(candidate(orders, "A")));
		assertTrue(ab.covers(candidate(orders, "A", "B")));
		assertFalse(ab.covers(candidate(orders, "B")));
		assertFalse(ab.covers(candidate(orders, "A", "B", "PRICE")));
	}

	/** A candidate built as RandomIndexGenerator builds one. */
	private static Constraint candidate(Relation table, String... columns) {
		// Each named column is looked up on the relation and wrapped in a ConstraintColumn, in the
		// given order.
		Constraint index = new ConstraintDefinition();
		index.setName("SQLLAB_IDX0000000042");
		index.setTable(table);
		for (String column : columns) {
			ConstraintColumn col = new ConstraintColumn();
			col.setColumn(table.getTable(column));
			index.getColumns().add(col);
		}
		return index;
	}
}
