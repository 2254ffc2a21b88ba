/*
 * Unit tests, with no server, for the rewrite and candidate rules the index workload is built on.
 * Two tables, T1 and T2, are parsed once from DDL and share the column ID. They feed both a shared
 * SqlParser and an IndexAdvisorImpl. Each test upper-cases its SQL, parses it and rewrites it with
 * QueryAnalyzer, then checks equality propagation or how findCandidates files columns and join
 * sides. Two further tests check how QueryAnalyzer.parseValue turns text into negative intervals
 * and geometries, for columns of tables parsed with the other DDL parser.
 */
package com.dranenex.sqllab.indexadvisor.analysis2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranenex.sqllab.foundation.ast.ColumnRef;
import com.dranenex.sqllab.foundation.ast.ComparisonOperator;
import com.dranenex.sqllab.foundation.ast.ComparisonPredicate;
import com.dranenex.sqllab.foundation.ast.CompoundCondition;
import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.NumericLiteral;
import com.dranenex.sqllab.foundation.ast.Query;
import com.dranenex.sqllab.foundation.ast.Statement;
import com.dranenex.sqllab.foundation.builder.SqlParser;
import com.dranenex.sqllab.foundation.ddl.DdlParser2;
import com.dranenex.sqllab.foundation.ddl2.DdlParser;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.foundation.utils.Config;
import com.dranenex.sqllab.indexadvisor.analysis.QueryAnalyzer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the workload rests on, on statements parsed and rewritten as IndexAdvisor does it:
 * equality propagation, and how the candidate finder sorts columns and join sides.
 */
class CandidateRulesTest {

	/**
	 * Static and set once in loadDefinitions, so every test shares the same parser and finder.
	 */
	private static SqlParser parser;
	private static IndexAdvisorImpl finder;

	@BeforeAll
	static void loadDefinitions() throws Exception {
		// Both tables have an ID column, which the tests use to check that a column stays bound to
		// its own table.
		List<Relation> tables = DdlParser2.getInstance().parse(Arrays.asList(
				"CREATE TABLE T1 (ID INT, X INT, A INT, B INT, C VARCHAR(10), D VARCHAR(10))",
				"CREATE TABLE T2 (ID INT, E INT)")).getTables();
		parser = new SqlParser(new Config());
		parser.setDefinitions(tables);
		finder = new IndexAdvisorImpl();
		finder.applyConfig(tables);
	}

	private static Statement rewrite(String sql) {
		// The whole SQL is upper-cased before parsing, literals included, matching the upper-case
		// table definitions.
		return QueryAnalyzer.rewriteStatement(parser.parse(sql.toUpperCase()));
	}

	/**
	 * Walks the condition tree depth first, left then right, and records each column = number
	 * comparison as TABLE.COLUMN=value. Reversed, non-equal and non-numeric comparisons and all
	 * other predicates are ignored.
	 */
	private static void comparisons(Condition condition, List<String> found) {
		if (condition instanceof CompoundCondition) {
			comparisons(((CompoundCondition) condition).getLeft(), found);
			comparisons(((CompoundCondition) condition).getRight(), found);
		} else if (condition instanceof ComparisonPredicate) {
			ComparisonPredicate comparison = (ComparisonPredicate) condition;
			if (comparison.getOperator() == ComparisonOperator.EQUAL && comparison.getLeft() instanceof ColumnRef
					&& comparison.getRight() instanceof NumericLiteral) {
				ColumnRef column = (ColumnRef) comparison.getLeft();
				found.add(column.getTableSource().getName() + "." + column.getName() + "="
						+ ((NumericLiteral) comparison.getRight()).getValue());
			}
		}
	}

	@Test
	void equalityWithAValueSpreadsToEveryEqualColumn() {
		Statement statement = rewrite("SELECT T1.X FROM T1, T2 WHERE T1.ID = T2.ID AND T1.ID = 10");
		// Takes the first query specification of the rewritten statement; this query has only one.
		Query spec = QueryAnalyzer.querySpecsOfStatement(statement).iterator().next();
		List<String> found = new ArrayList<>();
		comparisons(spec.getWhere(), found);
		// Compared as sets, so order and duplicates do not matter: the join T1.ID = T2.ID carries
		// the value 10 over to T2.ID.
		assertEquals(new TreeSet<>(Arrays.asList("T1.ID=10", "T2.ID=10")), new TreeSet<>(found));
	}

	/**
	 * Sorted, de-duplicated column names, so the assertions ignore the order of a candidate's
	 * columns.
	 */
	private static Set<String> names(Collection<ColumnScore> columns) {
		Set<String> names = new TreeSet<>();
		columns.forEach(c -> names.add(c.getColumn().getName()));
		return names;
	}

	@Test
	void predicatesSortColumnsAndOuterJoinsSetTheStrategy() {
		List<StatementColumns> found = finder.findCandidates(rewrite("SELECT T1.X FROM T1 LEFT JOIN T2 ON T1.ID = T2.ID"
				+ " WHERE T1.A = 1 AND T1.B BETWEEN 1 AND 2 AND T1.C LIKE 'X%' AND T1.D LIKE '%X'"));
		// The last entry is the query specification's.
		StatementColumns spec = found.get(found.size() - 1);
		IndexCandidate t1 = spec.getCandidate("T1");
		// A = 1 is an equality; the BETWEEN on B and the prefix LIKE 'X%' on C count as ranges,
		// while LIKE '%X', with its leading wildcard, falls among the other columns.
		assertEquals(new TreeSet<>(Arrays.asList("A")), names(t1.getEqualCols()));
		assertEquals(new TreeSet<>(Arrays.asList("B", "C")), names(t1.getRangeCols()));
		assertTrue(names(t1.getOtherCols()).contains("D"));
		// The preserved side of the LEFT JOIN, T1, gets strategy 1 and the joined side, T2, gets
		// strategy 2.
		assertEquals(1, t1.getStrategy());
		assertEquals(2, spec.getCandidate("T2").getStrategy());
	}

	@Test
	void aColumnNameSharedByTwoTablesKeepsItsOwnTable() {
		List<StatementColumns> found = finder.findCandidates(rewrite("SELECT T2.E FROM T2 WHERE T2.ID = 1"));
		// T1 also has an ID column, yet the equality column must point to T2, whose name getSchema
		// reports here.
		ColumnScore id = found.get(found.size() - 1).getCandidate("T2").getEqualCols().get(0);
		assertEquals("T2.ID", id.getColumn().getSchema().getName() + "." + id.getColumn().getName());
	}

	/** Parses a value to the type of the named column, as the selectivity estimate does. */
	private static String value(Relation table, String column, String text) throws Exception {
		// Each item of getTables is cast to Table and compared by name with the column; the first
		// match is parsed.
		for (Object item : table.getTables()) {
			if (((Table) item).getName().equals(column)) {
				return QueryAnalyzer.parseValue((Table) item, text).toString();
			}
		}
		// If no column has that name, the test fails with the name as its message.
		throw new AssertionError(column);
	}

	@Test
	void negativeIntervalsKeepTheirMagnitude() throws Exception {
		// Parsed with the other DDL parser, which accepts MULTISET tables and interval types.
		Relation table = DdlParser.create().parse(Arrays.asList("CREATE MULTISET TABLE S.V (YM INTERVAL YEAR TO MONTH,"
				+ " Y INTERVAL YEAR, D INTERVAL DAY, DH INTERVAL DAY TO HOUR, MS INTERVAL MINUTE TO SECOND)")).getTables().get(0);
		// -1-2 becomes '-1-02': the month is padded to two digits and the minus stays in front of
		// the whole value.
		assertEquals("INTERVAL '-1-02' YEAR TO MONTH", value(table, "YM", "-1-2"));
		assertEquals("INTERVAL '-2' YEAR", value(table, "Y", "-2"));
		assertEquals("INTERVAL '-3' DAY", value(table, "D", "-3"));
		// Likewise -2 3 becomes '-2 03' with the hour padded, while -1:30 keeps its minute and
		// second as given.
		assertEquals("INTERVAL '-2 03' DAY TO HOUR", value(table, "DH", "-2 3"));
		assertEquals("INTERVAL '-1:30' MINUTE TO SECOND", value(table, "MS", "-1:30"));
	}

	@Test
	void geometriesSplitAtTheirOwnCommas() throws Exception {
		Relation table = DdlParser.create().parse(Arrays.asList("CREATE MULTISET TABLE S.G (G ST_GEOMETRY)")).getTables().get(0);
		// Coordinates come back as decimals, with a space after the type name and after each
		// comma; the commas between points and between rings must not split the value.
		assertEquals("POLYGON ((0.0 0.0, 1.0 0.0, 1.0 1.0, 0.0 0.0))", value(table, "G", "POLYGON((0 0, 1 0, 1 1, 0 0))"));
		// Two polygons, the second with two rings, so the nesting of parentheses must survive
		// parsing.
		assertEquals("MULTIPOLYGON (((0.0 0.0, 1.0 1.0, 0.0 0.0)), ((5.0 5.0, 6.0 6.0, 5.0 5.0), (7.0 7.0, 8.0 8.0, 7.0 7.0)))",
				value(table, "G", "MULTIPOLYGON(((0 0,1 1,0 0)),((5 5,6 6,5 5),(7 7,8 8,7 7)))"));
		assertEquals("MULTILINESTRING ((0.0 0.0, 1.0 1.0), (2.0 2.0, 3.0 3.0))", value(table, "G", "MULTILINESTRING((0 0,1 1),(2 2,3 3))"));
	}
}
