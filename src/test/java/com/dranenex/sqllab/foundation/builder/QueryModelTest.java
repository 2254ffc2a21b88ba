/*
 * Parses statements against three DDL tables and checks the query model the parser returns. A
 * parser shared by every test is built once in loadDefinitions. The select helper upper-cases and
 * parses the text, then unwraps the Select body. assertColumn checks a column's name and that its
 * FROM item wraps the very Relation object the DDL parser produced, returning that item so tests
 * can compare it with join sides or target tables.
 */
package com.dranenex.sqllab.foundation.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranenex.sqllab.foundation.ast.ColumnRef;
import com.dranenex.sqllab.foundation.ast.ComparisonOperator;
import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.InListPredicate;
import com.dranenex.sqllab.foundation.ast.InPredicate;
import com.dranenex.sqllab.foundation.ast.JoinType;
import com.dranenex.sqllab.foundation.ddl.DdlParser2;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.query.UnresolvedExpression;
import com.dranenex.sqllab.foundation.query.ValueExpression;
import com.dranenex.sqllab.foundation.query.impl.AggregateFunction;
import com.dranenex.sqllab.foundation.query.impl.AliasedExpression;
import com.dranenex.sqllab.foundation.query.impl.BaseTable;
import com.dranenex.sqllab.foundation.query.impl.Column;
import com.dranenex.sqllab.foundation.query.impl.Comparison;
import com.dranenex.sqllab.foundation.query.impl.CteTableReference;
import com.dranenex.sqllab.foundation.query.impl.Delete;
import com.dranenex.sqllab.foundation.query.impl.GroupingItem;
import com.dranenex.sqllab.foundation.query.impl.InSubquery;
import com.dranenex.sqllab.foundation.query.impl.Join;
import com.dranenex.sqllab.foundation.query.impl.OffsetLimit;
import com.dranenex.sqllab.foundation.query.impl.SearchedCaseExpression;
import com.dranenex.sqllab.foundation.query.impl.Select;
import com.dranenex.sqllab.foundation.query.impl.SelectStatement;
import com.dranenex.sqllab.foundation.query.impl.SimpleCaseExpression;
import com.dranenex.sqllab.foundation.query.impl.SortItem;
import com.dranenex.sqllab.foundation.query.impl.Update;
import com.dranenex.sqllab.foundation.utils.Config;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Statements parsed as the program parses them (DDL tables handed to SqlParser, upper-cased text)
 * become the query model the analysis reads: tables resolved to the DDL's tables, columns to
 * their tables.
 */
class QueryModelTest {

	/**
	 * Set once before any test runs and shared by all of them.
	 */
	private static List<Relation> tables;
	private static SqlParser parser;

	@BeforeAll
	static void loadDefinitions() throws Exception {
		// Three tables: T(A, B), T1(ID, A, NAME) and T2(ID, C); T1 and T2 share ID for the join
		// and USING tests.
		tables = DdlParser2.getInstance().parse(Arrays.asList(
				"CREATE TABLE T (A INT, B INT)",
				"CREATE TABLE T1 (ID INT, A INT, NAME VARCHAR(10))",
				"CREATE TABLE T2 (ID INT, C INT)")).getTables();
		parser = new SqlParser(new Config());
		// Hands the DDL relations to the parser so table names in queries resolve to these same
		// objects, which assertSame checks later.
		parser.setDefinitions(tables);
	}

	private static Select select(String sql) {
		// Upper-cases the whole statement, literals included, so lower-case test text such as
		// select T1.id matches the upper-case DDL names.
		SelectStatement statement = (SelectStatement) parser.parse(sql.toUpperCase());
		// For these statements the body is a plain Select; any other kind fails the cast.
		return (Select) statement.getQueryExpression().getBody();
	}

	private static Relation table(String name) {
		// Linear search by exact, case-sensitive name; an unknown name fails the test with an
		// AssertionError carrying that name.
		for (Relation relation : tables) {
			if (relation.getName().equals(name)) {
				return relation;
			}
		}
		throw new AssertionError(name);
	}

	/** Asserts that the expression is a column of that name whose FROM item is the DDL table. */
	private static BaseTable assertColumn(Object expression, String name, String table) {
		// A non-column expression, such as an UnresolvedExpression, fails here with a
		// ClassCastException.
		Column column = (Column) expression;
		assertEquals(name, column.getName());
		BaseTable source = (BaseTable) column.getTableSource();
		// Identity, not equality: the FROM item must wrap the very Relation object loaded in
		// loadDefinitions.
		assertSame(table(table), source.getSchema());
		return source;
	}

	private static Object expressionOf(Object selectItem) {
		return ((AliasedExpression) selectItem).getExpression();
	}

	@Test
	void joinAndWhereResolveToTheirTables() {
		Select body = select("select T1.ID from T1 left join T2 on T1.ID = T2.ID where T1.NAME = 'X'");
		// The join forms a single FROM item; its two tables are reached through the Join's left
		// and right sides.
		assertEquals(1, body.getFromItems().size());
		Join join = (Join) body.getTables().get(0);
		assertEquals(JoinType.LEFT, join.getJoinType());
		assertSame(table("T1"), ((BaseTable) join.getLeft()).getSchema());
		assertSame(table("T2"), ((BaseTable) join.getRight()).getSchema());
		Comparison on = (Comparison) join.getJoinCondition();
		// Each ON column's table source must be the exact join side it names, not just a table
		// built from the same DDL.
		assertSame(join.getLeft(), assertColumn(on.getLeft(), "ID", "T1"));
		assertSame(join.getRight(), assertColumn(on.getRight(), "ID", "T2"));
		Comparison where = (Comparison) body.getWhere();
		assertSame(join.getLeft(), assertColumn(where.getLeft(), "NAME", "T1"));
		// A column met twice is two equal objects; the analysis groups columns by equality.
		Object selected = expressionOf(body.getSelectItems().get(0));
		assertColumn(selected, "ID", "T1");
		assertNotSame(on.getLeft(), selected);
		assertEquals(on.getLeft(), selected);
		assertEquals(on.getLeft().hashCode(), selected.hashCode());
		// Both are named ID but belong to different tables, so they must not be equal.
		assertNotEquals(on.getLeft(), on.getRight());
	}

	@Test
	void ordinalsPickSelectListColumns() {
		// Ordinals count from 1: GROUP BY 2 picks the second select item (T.B) and ORDER BY 1 the
		// first (T.A), reusing those very objects.
		Select body = select("select T.A, T.B from T group by 2 order by 1 desc");
		assertSame(expressionOf(body.getSelectItems().get(1)), ((GroupingItem) body.getGroupBy().get(0)).getExpression());
		assertSame(expressionOf(body.getSelectItems().get(0)), ((SortItem) body.getOrderBy().get(0)).getExpression());
		assertColumn(((SortItem) body.getOrderBy().get(0)).getExpression(), "A", "T");
	}

	@Test
	void usingBecomesAnEqualityOfBothSides() {
		// USING (ID) has no written condition, so the model must build ID = ID with each side
		// bound to its own join side.
		Join join = (Join) select("select * from T1 join T2 using (ID)").getTables().get(0);
		assertEquals(JoinType.INNER, join.getJoinType());
		Comparison condition = (Comparison) join.getJoinCondition();
		assertEquals(ComparisonOperator.EQUAL, condition.getOperator());
		assertEquals("ID", ((ColumnRef) condition.getLeft()).getName());
		assertSame(join.getLeft(), ((ColumnRef) condition.getLeft()).getTableSource());
		assertEquals("ID", ((ColumnRef) condition.getRight()).getName());
		assertSame(join.getRight(), ((ColumnRef) condition.getRight()).getTableSource());
	}

	@Test
	void withReferenceResolvesThroughItsDefinition() {
		// C is a WITH name, not a DDL table: the FROM item is a reference to the definition named
		// C, and C.A resolves through it to column A of T.
		Select body = select("with C as (select T.A from T) select C.A from C");
		CteTableReference reference = (CteTableReference) body.getTables().get(0);
		assertEquals("C", reference.getDefinition().getName());
		assertColumn(expressionOf(body.getSelectItems().get(0)), "A", "T");
	}

	@Test
	void correlatedSubqueryColumnResolvesToTheOuterTable() {
		// The inner WHERE mixes T2.C with T1.A taken from the outer query.
		Select body = select("select T1.A from T1 where T1.ID in (select T2.ID from T2 where T2.C = T1.A)");
		InSubquery in = (InSubquery) body.getWhere();
		// An IN over a subquery is an InPredicate but not the list form.
		assertTrue(in instanceof InPredicate);
		assertFalse(in instanceof InListPredicate);
		assertColumn(in.getExpression(), "ID", "T1");
		Select inner = (Select) in.getQueryExpression().getBody();
		Comparison where = (Comparison) inner.getWhere();
		assertColumn(where.getLeft(), "C", "T2");
		// The outer column binds to the outer query's own FROM item, the same object as
		// body.getTables().get(0).
		assertSame(body.getTables().get(0), assertColumn(where.getRight(), "A", "T1"));
	}

	@Test
	void unknownColumnIsUnresolved() {
		// ZZZ matches no column of T, so the select item holds an unresolved expression instead of
		// a column reference.
		Object expression = expressionOf(select("select ZZZ from T").getSelectItems().get(0));
		assertTrue(expression instanceof UnresolvedExpression);
		assertFalse(expression instanceof ColumnRef);
	}

	@Test
	void notKeepsTheNegatedCondition() {
		// NOT around a comparison becomes a negation flag on that comparison, not a separate node.
		Condition where = select("select T.A from T where not (T.A = 1)").getWhere();
		assertTrue(where instanceof Comparison);
		assertTrue(where.isNegated());
		assertTrue(select("select T.A from T where T.A not in (1, 2)").getWhere().isNegated());
		assertTrue(select("select T1.A from T1 where T1.ID not in (select T2.ID from T2)").getWhere().isNegated());
		// Two negations cancel: NOT over NOT IN yields a condition that is not negated.
		assertFalse(select("select T.A from T where not (T.A not in (1, 2))").getWhere().isNegated());
	}

	@Test
	void caseElseFunctionNameAndLimitAreKept() {
		// Both CASE forms carry an ELSE whose result must resolve to column B of T.
		Select body = select("select case when T.A = 1 then 0 else T.B end, case T.A when 1 then 0 else T.B end, count(T.A)"
				+ " from T limit 5");
		assertColumn(((SearchedCaseExpression) expressionOf(body.getSelectItems().get(0))).getElse().getResult(), "B", "T");
		assertColumn(((SimpleCaseExpression) expressionOf(body.getSelectItems().get(1))).getElse().getResult(), "B", "T");
		// The function keeps its name as it reads after upper-casing.
		assertEquals("COUNT", ((AggregateFunction) expressionOf(body.getSelectItems().get(2))).getName());
		// LIMIT 5 becomes an OffsetLimit.
		assertTrue(body.getLimit() instanceof OffsetLimit);
	}

	/** UPDATE and DELETE come back with the table's columns resolved in WHERE. */
	@Test
	void updateAndDeleteResolveTheirWhereColumns() {
		// The text is already upper-case, since parse is called directly rather than through the
		// select helper.
		Update update = (Update) parser.parse("UPDATE T SET B = 1 WHERE T.A = 2");
		// The WHERE column's table is the UPDATE's first target table.
		assertSame(assertColumn(((Comparison) update.getWhere()).getLeft(), "A", "T"), update.getTables().get(0));

		// A is unqualified here; the test expects it to resolve to T, the only table in the
		// statement.
		Delete delete = (Delete) parser.parse("DELETE FROM T WHERE A = 3");
		BaseTable target = (BaseTable) delete.getTargetTables().get(0);
		assertSame(table("T"), target.getSchema());
		ValueExpression column = (ValueExpression) ((Comparison) delete.getWhere()).getLeft();
		assertSame(target, assertColumn(column, "A", "T"));
	}
}
