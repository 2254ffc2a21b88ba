/*
 * Checks the SQL grammar the way the rest of the program drives it: each statement is upper-cased,
 * lexed and parsed from the root rule, and every lexer and parser error is collected into a list
 * instead of printed. The asserting parse helper fails a test on any error, and the
 * statement-form, workload and precedence tests all go through it. The trailing-garbage test calls
 * the collecting variant directly so it can expect errors. Token type constants are pinned
 * separately, and a small visitor checks that the tree nests logical operators by precedence.
 */
package com.dranenex.sqllab.foundation.builder.grammar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranenex.sqllab.foundation.builder.CaseInsensitiveCharStream;
import com.dranenex.sqllab.foundation.sql.visitor.BaseSqlVisitor;
import com.dranenex.sqllab.foundation.utils.Config;
import com.dranenex.sqllab.foundation.utils.loader.QueryLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The grammar as SqlParser drives it: statements upper-cased as IndexAdvisor does, read through
 * CaseInsensitiveCharStream, parsed from root.
 */
class SqlGrammarParserTest {

	/** Parses the statement and adds every lexer and parser error to p_errors. */
	private static SqlGrammarParser.RootContext parse(String p_sql, List<String> p_errors) {
		// One listener is shared by lexer and parser, so both kinds of error land in the same list
		// in the order they are reported, each as "line:column message".
		BaseErrorListener listener = new BaseErrorListener() {
			@Override
			public void syntaxError(Recognizer<?, ?> p_recognizer, Object p_symbol, int p_line, int p_column,
					String p_message, RecognitionException p_exception) {
				p_errors.add(p_line + ":" + p_column + " " + p_message);
			}
		};
		// The whole text is upper-cased before lexing, string literals included, so 'x!%' in a
		// test statement reaches the parser as 'X!%'. These tests only check that statements
		// parse, so that change does not affect them.
		SqlLexer lexer = new SqlLexer(new CaseInsensitiveCharStream(CharStreams.fromString(p_sql.toUpperCase())));
		// Removing the default listeners stops ANTLR from printing errors to the console, so only
		// the shared listener sees them.
		lexer.removeErrorListeners();
		lexer.addErrorListener(listener);
		SqlGrammarParser parser = new SqlGrammarParser(new CommonTokenStream(lexer));
		parser.removeErrorListeners();
		parser.addErrorListener(listener);
		// ANTLR recovers from errors and still returns a tree, so a failed parse shows up as a
		// non-empty error list, not as an exception.
		return parser.root();
	}

	/**
	 * Asserting variant: the statement is the failure message, so a failing parameterized case
	 * names the statement that broke.
	 */
	private static SqlGrammarParser.RootContext parse(String p_sql) {
		List<String> errors = new ArrayList<String>();
		SqlGrammarParser.RootContext root = parse(p_sql, errors);
		assertEquals(Collections.emptyList(), errors, p_sql);
		return root;
	}

	/**
	 * Pins the numeric token types that QueryTreeBuilder reads. Regenerating the lexer with tokens
	 * added or reordered would shift these numbers, and this test fails when that happens.
	 */
	@Test
	void tokenNumbersReadByQueryTreeBuilder() {
		assertEquals(5, SqlLexer.RECURSIVE);
		assertEquals(11, SqlLexer.ALL);
		assertEquals(48, SqlLexer.DESC);
		assertEquals(52, SqlLexer.DISTINCT);
		assertEquals(97, SqlLexer.LEFT);
		assertEquals(112, SqlLexer.NOT);
		assertEquals(120, SqlLexer.OR);
		assertEquals(121, SqlLexer.ORDER);
		assertEquals(173, SqlLexer.UNION);
	}

	@Test
	void workloadAndMapperStatementsParse() {
		// The example workload is read twice, once as plain query files and once expanded from
		// mapper XML, and every statement from both sets must parse without error.
		Config config = new Config();
		config.setQueryMode("offline");
		config.setQueryFolder("example/query");
		Map<String, String> queries = new QueryLoader(config).loadQueries();
		config.setQueryMode("mapper");
		config.setMapperFolder("example/mapper");
		config.setLandFlag(false);
		Map<String, String> mapped = new QueryLoader(config).loadQueries();
		assertFalse(queries.isEmpty());
		assertTrue(mapped.values().stream().allMatch(q -> q.startsWith("/**") && q.contains("?")), mapped.toString());
		// Mapper keys are merged into the query map, so a mapper key equal to a query key would
		// replace that query.
		queries.putAll(mapped);
		for (String query : queries.values()) {
			parse(query);
		}
	}

	/**
	 * Each string covers one group of statement forms. Lower case in the source is fine because
	 * parse upper-cases it first.
	 */
	@ParameterizedTest
	@ValueSource(strings = {
		"select distinct a as x, b y, t.* from t1, s.t2 as u where a = 1 or b <> 2 xor not c != 3;",
		"select *, a from t where (a, b) in ((1, 2), (3, 4)) and a between ? and ? and b not like 'x!%' escape '!'"
				+ " and c regexp '^a' and d is not null and e not in (1, 2) and f sounds like 'g' and g <=> null",
		"select a from t1 inner join t2 on t1.a = t2.a cross join t3 left join t4 on t4.x = t3.x"
				+ " right outer join t5 using (a, b) straight_join t6 on t6.a = t1.a join (t7, t8) join t9 using (c)",
		"select a from (t1 join t2 on t1.a = t2.a), (select b from u) x, (select c from v) as y (c1, c2)",
		"select a from t where a in (select b from u) and exists (select 1 from v) and not exists (select 1 from w)"
				+ " and a = any (select b from u) and b > all (select c from u) and c = (select max(d) from u)",
		"select a from t union select a from u union all (select a from v) union distinct select b from w order by a limit 5",
		"(select a from t) union (select a from u) union all (select b from v) order by a limit 5 for update",
		"with recursive x (a, b) as (select 1, 2 from dual), y as (select a from x) select * from x join y on x.a = y.a",
		"select a, count(*) from t group by a, 2 with rollup having count(*) > 1 order by a asc, 1 desc limit 5, 10",
		"select a from t limit ? offset ? lock in share mode",
		"select a + b * c - d / e % f div 2 mod 3, -a, !b, ~c, a | b & c ^ d << 1 >> 2, (a + 1) * 2,"
				+ " case a when 1 then 'x' else 'y' end, case when a > 1 then 1 end from t",
		"select a from t where d > now() - interval 1 day and e = date '2024-01-01' and f = @v and g = @@session.x",
		"select cast(a as char(10)), convert(b, decimal(10, 2)), convert(c using utf8mb4), substring(d from 1 for 3),"
				+ " trim(both 'x' from e), extract(year from f), position('a' in g), if(a = 1, x, y), s.f(x), left(a, 2)",
		"select count(distinct a), sum(b), group_concat(distinct a order by b desc separator ','),"
				+ " row_number() over (partition by a order by b), lag(a, 1, 0) over (order by c),"
				+ " sum(a) over (order by c rows between unbounded preceding and current row) from t",
		"select 'a', \"b\", 1.5, -2, 1e3, true, null, x'0f', 0b11, `order`, date, year, status, count, value, position from t",
		"/**ID-0**/ select /* inline */ a -- line\n from t # hash\n where a = 1",
		"update t set a = 1, b = b + 1 where c = 2 order by d limit 10",
		"update t1 join t2 on t1.a = t2.a set t1.b = t2.b where t2.c = 1",
		"delete from t where a = 1 order by b limit 5",
		"delete t1, t2 from t1 join t2 on t1.a = t2.a where t1.b = 1",
		"delete from t1, t2 using t1 join t2 on t1.a = t2.a where t1.b = 1",
		"insert into t (a, b) values (1, 'x'), (2, 'y') on duplicate key update b = values(b)",
		"insert into t select a from u where b = 1",
		"insert ignore into t set a = 1",
		"replace into t (a) values (?)"
	})
	void statementFormsParse(String p_sql) {
		parse(p_sql);
	}

	@Test
	void trailingGarbageIsASyntaxError() {
		List<String> errors = new ArrayList<String>();
		// Tokens left after a complete statement must produce at least one error. The exact count
		// and wording of the errors are not checked.
		parse("SELECT A FROM T WHERE A = 1 GARBAGE HERE", errors);
		assertFalse(errors.isEmpty());
	}

	/**
	 * BaseSqlVisitor is the generated visitor: visiting a WHERE clause reaches an override of the
	 * condition below it. AND binds tighter than OR, and NOT tighter than AND.
	 */
	@Test
	void visitorReachesOverridesAndOperatorsKeepTheirPrecedence() {
		// Turns a condition tree into fully parenthesized text, so the nesting the parser chose
		// can be compared as a string. Node types without an override fall back to the generated
		// visitor.
		BaseSqlVisitor<String> visitor = new BaseSqlVisitor<String>() {
			@Override
			public String visitLogicalCondition(SqlGrammarParser.LogicalConditionContext p_ctx) {
				// The OR token marks an OR, and any other operator, including &&, prints as AND.
				// The expected string shows that || also arrives as the OR token.
				String operator = p_ctx.logicalOperator().getToken(SqlLexer.OR, 0) != null ? " OR " : " AND ";
				return "(" + visit(p_ctx.condition(0)) + operator + visit(p_ctx.condition(1)) + ")";
			}

			@Override
			public String visitNotCondition(SqlGrammarParser.NotConditionContext p_ctx) {
				return "NOT " + visit(p_ctx.condition());
			}

			@Override
			public String visitPredicateAtom(SqlGrammarParser.PredicateAtomContext p_ctx) {
				// getText joins tokens without whitespace, which is why predicates appear as A=1.
				return p_ctx.getText();
			}
		};
		// The casts hold only because this statement is a single SELECT with no set operator.
		SqlGrammarParser.QuerySpecificationContext select = ((SqlGrammarParser.SimpleSelectContext) parse(
				"SELECT A FROM T WHERE A = 1 || NOT B = 2 && C = 3 OR D = 4").sqlStatement().selectStatement())
						.querySpecification();
		// Trace: NOT takes only B = 2, and && then groups NOT B=2 with C = 3. || and OR join left
		// to right, first A=1 with that group, then the result with D=4.
		assertEquals("((A=1 OR (NOT B=2 AND C=3)) OR D=4)", visitor.visit(select.whereCondition()));
	}
}
