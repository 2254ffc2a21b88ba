/*
 * Turns an ANTLR parse tree of one SQL statement into a tree of query model objects by overriding
 * the visit methods of BaseSqlVisitor, so that each visit returns the model node for its grammar
 * rule. Before any statement that names a table is visited, indexTables must be called, because
 * resolveTableName reads the indexes it builds. visitSqlStatement is the entry point; it resets
 * the per-statement state: scope, current query, WITH definitions, registered table references and
 * collected nodes. While a query specification is built, currentScope and currentQuery point at
 * the Select under construction and are restored afterwards, so nested queries record their
 * parent. Column references are looked up in WITH definitions, then registered tables, then the
 * current query, then enclosing queries, and otherwise become a placeholder.
 */
package com.dranenex.sqllab.foundation.builder;

import com.dranenex.sqllab.foundation.sql.visitor.BaseSqlVisitor;
import com.dranenex.sqllab.foundation.builder.grammar.SqlGrammarParser.*;
import com.dranenex.sqllab.foundation.builder.grammar.SqlLexer;
import com.dranenex.sqllab.foundation.model.Named;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Schema;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.foundation.naming.NameElement;
import com.dranenex.sqllab.foundation.query.ArithmeticExpression;
import com.dranenex.sqllab.foundation.query.ArithmeticOperator;
import com.dranenex.sqllab.foundation.ast.BetweenPredicate;
import com.dranenex.sqllab.foundation.query.ColumnSource;
import com.dranenex.sqllab.foundation.ast.ComparisonOperator;
import com.dranenex.sqllab.foundation.query.CompoundQuery;
import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.DeleteStatement;
import com.dranenex.sqllab.foundation.query.DerivedTable;
import com.dranenex.sqllab.foundation.query.ExpressionSelectItem;
import com.dranenex.sqllab.foundation.ast.FunctionCall;
import com.dranenex.sqllab.foundation.ast.GroupingElement;
import com.dranenex.sqllab.foundation.query.GroupingKind;
import com.dranenex.sqllab.foundation.ast.InListPredicate;
import com.dranenex.sqllab.foundation.query.InSubqueryPredicate;
import com.dranenex.sqllab.foundation.query.InlineTable;
import com.dranenex.sqllab.foundation.ast.JoinType;
import com.dranenex.sqllab.foundation.query.JoinedTables;
import com.dranenex.sqllab.foundation.ast.LikePredicate;
import com.dranenex.sqllab.foundation.query.Limit;
import com.dranenex.sqllab.foundation.query.LockOption;
import com.dranenex.sqllab.foundation.query.LogicalCondition;
import com.dranenex.sqllab.foundation.ast.LogicalOperator;
import com.dranenex.sqllab.foundation.query.NestedQuery;
import com.dranenex.sqllab.foundation.ast.NullPredicate;
import com.dranenex.sqllab.foundation.ast.NumericLiteral;
import com.dranenex.sqllab.foundation.ast.OrderByItem;
import com.dranenex.sqllab.foundation.query.OrderedAggregate;
import com.dranenex.sqllab.foundation.ast.ParenthesizedTable;
import com.dranenex.sqllab.foundation.query.QuantifiedComparison;
import com.dranenex.sqllab.foundation.query.Query;
import com.dranenex.sqllab.foundation.ast.QueryExpression;
import com.dranenex.sqllab.foundation.query.Scope;
import com.dranenex.sqllab.foundation.ast.SearchedCase;
import com.dranenex.sqllab.foundation.query.SearchedWhen;
import com.dranenex.sqllab.foundation.ast.SelectItem;
import com.dranenex.sqllab.foundation.query.SelectQuery;
import com.dranenex.sqllab.foundation.query.SetQuantifier;
import com.dranenex.sqllab.foundation.ast.SimpleCase;
import com.dranenex.sqllab.foundation.query.SimpleWhen;
import com.dranenex.sqllab.foundation.query.SortOrder;
import com.dranenex.sqllab.foundation.query.TableExpression;
import com.dranenex.sqllab.foundation.query.TableReference;
import com.dranenex.sqllab.foundation.query.UnaryOperator;
import com.dranenex.sqllab.foundation.query.UnresolvedExpression;
import com.dranenex.sqllab.foundation.ast.UpdateStatement;
import com.dranenex.sqllab.foundation.query.ValueExpression;
import com.dranenex.sqllab.foundation.query.ValueExpressionColumn;
import com.dranenex.sqllab.foundation.query.WindowFunction;
import com.dranenex.sqllab.foundation.query.WithClause;
import com.dranenex.sqllab.foundation.query.WithDefinition;
import com.dranenex.sqllab.foundation.query.WithKind;
import com.dranenex.sqllab.foundation.query.WithTableReference;
import com.dranenex.sqllab.foundation.query.impl.AbstractCondition;
import com.dranenex.sqllab.foundation.query.impl.AggregateFunction;
import com.dranenex.sqllab.foundation.query.impl.AliasedExpression;
import com.dranenex.sqllab.foundation.query.impl.AllColumns;
import com.dranenex.sqllab.foundation.query.impl.BaseTable;
import com.dranenex.sqllab.foundation.query.impl.Between;
import com.dranenex.sqllab.foundation.query.impl.BinaryArithmetic;
import com.dranenex.sqllab.foundation.query.impl.BooleanCondition;
import com.dranenex.sqllab.foundation.query.impl.CaseElse;
import com.dranenex.sqllab.foundation.query.impl.Column;
import com.dranenex.sqllab.foundation.query.impl.Comparison;
import com.dranenex.sqllab.foundation.query.impl.CompositeExpression;
import com.dranenex.sqllab.foundation.query.impl.Constant;
import com.dranenex.sqllab.foundation.query.impl.CteDefinition;
import com.dranenex.sqllab.foundation.query.impl.CteTableReference;
import com.dranenex.sqllab.foundation.query.impl.Delete;
import com.dranenex.sqllab.foundation.query.impl.Exists;
import com.dranenex.sqllab.foundation.query.impl.ExpressionList;
import com.dranenex.sqllab.foundation.query.impl.GroupingItem;
import com.dranenex.sqllab.foundation.query.impl.GroupingSet;
import com.dranenex.sqllab.foundation.query.impl.IdentifierExpression;
import com.dranenex.sqllab.foundation.query.impl.InList;
import com.dranenex.sqllab.foundation.query.impl.InPredicate;
import com.dranenex.sqllab.foundation.query.impl.InSubquery;
import com.dranenex.sqllab.foundation.query.impl.IsNull;
import com.dranenex.sqllab.foundation.query.impl.Join;
import com.dranenex.sqllab.foundation.query.impl.Like;
import com.dranenex.sqllab.foundation.query.impl.OffsetLimit;
import com.dranenex.sqllab.foundation.query.impl.QueryValueExpressionDummy;
import com.dranenex.sqllab.foundation.query.impl.RollupItem;
import com.dranenex.sqllab.foundation.query.impl.RowConstructor;
import com.dranenex.sqllab.foundation.query.impl.ScalarFunction;
import com.dranenex.sqllab.foundation.query.impl.SearchedCaseExpression;
import com.dranenex.sqllab.foundation.query.impl.SearchedWhenClause;
import com.dranenex.sqllab.foundation.query.impl.Select;
import com.dranenex.sqllab.foundation.query.impl.SelectExpression;
import com.dranenex.sqllab.foundation.query.impl.SelectStatement;
import com.dranenex.sqllab.foundation.query.impl.SetOperation;
import com.dranenex.sqllab.foundation.query.impl.SimpleCaseExpression;
import com.dranenex.sqllab.foundation.query.impl.SimpleName;
import com.dranenex.sqllab.foundation.query.impl.SimpleWhenClause;
import com.dranenex.sqllab.foundation.query.impl.SimpleWithClause;
import com.dranenex.sqllab.foundation.query.impl.SortItem;
import com.dranenex.sqllab.foundation.query.impl.SoundsLike;
import com.dranenex.sqllab.foundation.query.impl.Subquery;
import com.dranenex.sqllab.foundation.query.impl.SubqueryComparison;
import com.dranenex.sqllab.foundation.query.impl.SubqueryTable;
import com.dranenex.sqllab.foundation.query.impl.Update;
import com.dranenex.sqllab.foundation.query.impl.ValuesTable;
import com.dranenex.sqllab.foundation.query.impl.WindowFunctionCall;
import com.dranenex.sqllab.foundation.datatype.BooleanType;
import com.dranenex.sqllab.foundation.datatype.CharacterType;
import com.dranenex.sqllab.foundation.datatype.DecimalType;
import com.dranenex.sqllab.foundation.datatype.IntervalType;
import com.dranenex.sqllab.foundation.datatype.LengthType;
import com.dranenex.sqllab.foundation.datatype.RealType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTree;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class QueryTreeBuilder extends BaseSqlVisitor {

    /**
     * Assigned once in the static initializer, after log4j has been configured.
     */
    private static Logger logger;
    /**
     * Collects each QueryExpression built for a SELECT form or a WITH query during one statement.
     * visitSqlStatement clears it before each statement.
     */
    private List<QueryExpression> nodes = new ArrayList<QueryExpression>();
    /**
     * Scope of the query or statement being built. A new Select takes it as its parent, and every
     * builder that changes it saves the old value and puts it back.
     */
    private Scope currentScope = null;
    /**
     * Query whose select list and tables are used for ordinal GROUP BY and ORDER BY items and for
     * column lookup. resolveColumnName moves it to the parent query for a moment and then restores
     * it.
     */
    private Query currentQuery = null;

    /**
     * Keyed by relation name and by qualified name. Several entries may share one name, and
     * resolveTableName always uses the first.
     */
    private HashMap<String, List<Schema>> tablesByName;
    /**
     * Keyed by the name of each Table item that a Schema returns from getTables(). Every item with
     * that name, across all indexed schemas, is kept in index order; unqualified lookup then
     * filters by the owning Schema.
     */
    private HashMap<String, List<Table>> columnsByName;

    /**
     * One instance is shared by the whole builder. buildWithClause appends to its definitions,
     * visitSqlStatement empties them, and visitWithSelect attaches this same object to the query.
     */
    private WithClause withClause = new SimpleWithClause();
    /**
     * Table expressions registered for column lookup, in the order they were met. resolveTableName
     * appends each resolved name and visitTableSourceBase appends its items. visitTableSourceBase
     * empties the list when it finishes, and visitSqlStatement empties it per statement.
     */
    private List<TableExpression> tableReferences = new ArrayList<TableExpression>();

    static {
        // The relative path is resolved against the process working directory when the class is
        // loaded.
        PropertyConfigurator.configure("config/log4j.properties");
        logger = Logger.getLogger(QueryTreeBuilder.class);
    }

    /**
     * Rebuilds both lookup indexes from scratch. Every element must be a Schema and every item of
     * getTables() a Table, or a ClassCastException is thrown. Each Schema is keyed by its name
     * and, when it differs, by its qualified name. Entries with a duplicate name are
     * appended, not replaced, so the order of the input list decides which entry comes first. Each
     * Table also gets its owning Schema set here, which unqualified column lookup compares
     * against.
     */
    public final void indexTables(List<Relation> tableList) {

        // New maps are created instead of clearing the old ones, so a second call drops everything
        // indexed before.
        this.tablesByName = new HashMap<String, List<Schema>>();
        this.columnsByName = new HashMap<String, List<Table>>();

        for (Relation relation : tableList) {
            Schema table = (Schema) relation;

            // The LinkedHashSet removes a repeated key, so a table whose qualified name equals its
            // plain name is added to that list once. For example, name orders and qualified name
            // sales.orders give two keys, while name orders and qualified name orders give one.
            for (String key : new LinkedHashSet<String>(Arrays.asList(table.getName(), table.getQualifiedName()))) {
                if (tablesByName.get(key) != null){
                    tablesByName.get(key).add(table);
                } else {
                    List<Schema> list = new ArrayList<Schema>();
                    list.add(table);
                    tablesByName.put(key, list);
                }
            }
            // getTables() is iterated as raw Objects, and each item is cast to Table on use.
            for (Object item : table.getTables()){
                if (columnsByName.get(((Table) item).getName()) != null){
                    columnsByName.get(((Table) item).getName()).add((Table) item);
                } else {
                    List<Table> list = new ArrayList<Table>();
                    list.add((Table) item);
                    columnsByName.put(((Table) item).getName(), list);
                }
                ((Table) item).setSchema(table);
            }
        }
    }


    /**
     * An absent clause gives a new mutable empty list, so callers can addAll without a null check.
     * Each item is built by visitOrderByExpression into a SortItem.
     */
    private List<OrderByItem> buildOrderBy(OrderByClauseContext orderByClause) {
        if (orderByClause == null){
            return new ArrayList<OrderByItem>();
        }
        else {
            return visitAll(orderByClause.getRuleContexts(OrderByExpressionContext.class), OrderByItem.class);
        }
    }


    /**
     * Turns a USING column list into equality comparisons between the left and right table
     * expressions. It returns null when either side is not a ColumnSource, for example a left side
     * that is already a Join that does not implement it, and also when the list is empty. Entries
     * that are not ValueExpressionColumn are logged and skipped. For USING (a, b, c) the result
     * nests to the left: BooleanCondition(BooleanCondition(a-comparison, b-comparison),
     * c-comparison).
     */
    private static Condition buildJoinCondition(List<ValueExpression> usingClause, TableExpression left, TableExpression right){
        if (!(left instanceof ColumnSource) || !(right instanceof ColumnSource)){
            return null;
        }


        AbstractCondition result = null;
        for (ValueExpression column : usingClause) {
            if (!(column instanceof ValueExpressionColumn)){
                logger.error("In building qsc, ve should be a ValueExpressionColumn");
                continue;
            }
            ValueExpressionColumn valueExpressionColumn = (ValueExpressionColumn) column;
            // The left side gets a new Column that carries only the name. The right side reuses
            // the visited list entry itself, and its source is changed to the right table.
            ValueExpressionColumn leftColumn = new Column();
            leftColumn.setName(column.getName());
            leftColumn.setSource((ColumnSource) left);
            valueExpressionColumn.setSource((ColumnSource) right);
            Comparison simple = new Comparison(leftColumn, valueExpressionColumn, ComparisonOperator.EQUAL);
            // Each further USING column is combined with the conditions built so far
            if (result == null){
                result = simple;
            } else {
                LogicalCondition and = new BooleanCondition();
                and.setLeft(result);
                and.setRight(simple);
                result = (AbstractCondition) and;
            }
        }
        return result;
    }

    /**
     * Returns the Select built from the innermost query specification. For ((SELECT a FROM t)),
     * the loop unwraps two levels before building.
     */
    private Named buildQueryExpression(QueryExpressionContext ctx) {
        // Unwrap nested parentheses down to the query specification
        while (ctx.queryExpression() != null) {
            ctx = ctx.queryExpression();
        }
        // Index 0 takes the first QuerySpecification child of the innermost context.
        return buildSelectScope(ctx.getRuleContext(QuerySpecificationContext.class, 0));
    }

    /**
     * Does the same as buildQueryExpression for the grammar's variant without INTO.
     */
    private Named buildQueryExpressionNointo(QueryExpressionNointoContext ctx) {
        while (ctx.queryExpressionNointo() != null) {
            ctx = ctx.queryExpressionNointo();
        }
        return buildSelectScopeNointo(ctx.getRuleContext(QuerySpecificationNointoContext.class, 0));
    }

    /**
     * The order of steps matters. FROM is added to result before the select list, WHERE and HAVING
     * are built, because resolveColumnName searches currentQuery's getTables() through
     * findColumnInQuery. The select list is filled before GROUP BY and ORDER BY, because numeric
     * items there index into getSelectItems(). The previous scope becomes the parent, which lets
     * resolveColumnName climb to enclosing queries.
     */
    private Named buildSelectScope(QuerySpecificationContext ctx) {
        Scope oldSelectScope = currentScope;
        Query oldQuery = currentQuery;
        SelectQuery result = new Select();
        currentScope = result;
        currentQuery = result;
        result.setParent(oldSelectScope);
        result.getTables().addAll(visitAll(ctx.fromClause().tableSources().getRuleContexts(TableSourceContext.class), TableExpression.class));
        result.getSelectItems().addAll(buildSelectItems(ctx.selectElements()));
        result.setWhere(visitAs(ctx.whereCondition(), Condition.class));
        result.getGroupBy().addAll(buildGroupingItems(ctx.groupByClause()));
        result.setHaving(visitAs(ctx.havingCondition(), Condition.class));
        result.getOrderBy().addAll(buildOrderBy(ctx.orderByClause()));
        result.setLimit(visitAs(ctx.limitClause(), Limit.class));

        // Restoring both fields lets the caller go on building its own clauses with its own scope
        // and query.
        currentScope = oldSelectScope;
        currentQuery = oldQuery;
        return result;
    }



    /**
     * Builds the same way as buildSelectScope, step for step and in the same order, for the
     * specification without INTO.
     */
    private Named buildSelectScopeNointo(QuerySpecificationNointoContext ctx) {
        Scope oldSelectScope = currentScope;
        Query oldQuery = currentQuery;
        SelectQuery result = new Select();
        currentScope = result;
        currentQuery = result;
        result.setParent(oldSelectScope);
        result.getTables().addAll(visitAll(ctx.fromClause().tableSources().getRuleContexts(TableSourceContext.class), TableExpression.class));
        result.getSelectItems().addAll(buildSelectItems(ctx.selectElements()));
        result.setWhere(visitAs(ctx.whereCondition(), Condition.class));
        result.getGroupBy().addAll(buildGroupingItems(ctx.groupByClause()));
        result.setHaving(visitAs(ctx.havingCondition(), Condition.class));
        result.getOrderBy().addAll(buildOrderBy(ctx.orderByClause()));
        result.setLimit(visitAs(ctx.limitClause(), Limit.class));

        currentScope = oldSelectScope;
        currentQuery = oldQuery;
        return result;
    }

    /**
     * Looks up a column within a query. For a SelectQuery it takes the first select item, in list
     * order, whose alias or expression name equals the name, and returns that item's expression
     * object. Only if no item matches does it search the query's FROM tables. A CompoundQuery is
     * searched left and then right, and a NestedQuery is searched through its inner query. Any
     * other query type, or a null query or name, gives null.
     */
    private Named findColumnInQuery(Query query, String table, String name) {
        if (name == null || query == null) return null;
        ValueExpression result = null;

        if (query instanceof SelectQuery) {
            SelectQuery selectScope = (SelectQuery) query;

            for (SelectItem selectItem : selectScope.getSelectItems()) {
                // Only AliasedExpression items can match. AllColumns and other select items are
                // passed over.
                if (!(selectItem instanceof AliasedExpression)) continue;
                ValueExpression itemExpression = ((AliasedExpression) selectItem).getExpression();
                if (name.equals(selectItem.getAlias()) || itemExpression != null && name.equals(itemExpression.getName())) {
                    result = ((AliasedExpression) selectItem).getExpression();
                    break;
                }
            }
            if (result == null)
                result = findColumnInTables(selectScope.getTables(), table, name);
            return result;
        } else if (query instanceof CompoundQuery) {
            result = (ValueExpression) findColumnInQuery(((CompoundQuery) query).getLeft(), table, name);
            if (result == null)
                result = (ValueExpression) findColumnInQuery(((CompoundQuery) query).getRight(), table, name);
        } else if (query instanceof NestedQuery){
            result = (ValueExpression) findColumnInQuery(((NestedQuery) query).getQuery(), table, name);
        }
        return result;
    }

    /**
     * A star in the select list becomes an AllColumns placed before all explicit elements. The
     * elements follow in source order, each cast to SelectItem.
     */
    private List<SelectItem> buildSelectItems(SelectElementsContext ctx) {
        List<SelectItem> result = new ArrayList<SelectItem>();
        if (ctx.star() != null){
            result.add(new AllColumns());
        }
        for (int i = 0; i < ctx.getRuleContexts(SelectElementContext.class).size(); i++) {
            result.add((SelectItem) visit(ctx.selectElement(i)));
        }
        return result;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private List<GroupingElement> buildGroupingItems(GroupByClauseContext groupByClause) {
        List<GroupingElement> groupingItems;
        if (groupByClause == null){
            return new ArrayList<GroupingElement>();
        }
        else {
            groupingItems = new ArrayList<GroupingElement>();
            if (groupByClause.withRollup() != null) {
                List rollupItems = new ArrayList();
                for (int i = 0; i < groupByClause.getRuleContexts(GroupByItemContext.class).size(); i++) {
                    rollupItems.add(new RollupItem(new GroupingItem(resolveOrdinalColumn(groupByClause.groupByItem(i)))));
                }
                groupingItems.add(new GroupingSet(GroupingKind.ROLLUP, rollupItems));
            } else {
                for (int i = 0; i < groupByClause.getRuleContexts(GroupByItemContext.class).size(); i++) {
                    groupingItems.add(new GroupingItem(resolveOrdinalColumn(groupByClause.groupByItem(i))));
                }
            }
            return groupingItems;
        }

    }

    /**
     * Used for GROUP BY items. It is called while buildSelectScope runs, so currentQuery is the
     * Select whose list has already been filled.
     */
    private ValueExpression resolveOrdinalColumn(GroupByItemContext ctx) {
        ValueExpression expression = (ValueExpression) visit(ctx.expression());
        // A numeric item refers to a position in the select list
        if (expression instanceof NumericLiteral && currentQuery instanceof SelectQuery){
            // The index is 1-based. For SELECT name, total FROM t GROUP BY 1, the value 1 reads
            // item 0, the name column. A value of 0, or one beyond the list size, makes get throw
            // IndexOutOfBoundsException.
            Integer index = Integer.valueOf(((NumericLiteral) expression).getValue());
            SelectItem selectItem = (SelectItem) ((SelectQuery)currentQuery).getSelectItems().get(index - 1);
             // The literal is replaced only when the referenced item is an ExpressionSelectItem
             // holding a plain column. For any other item, such as a function, the numeric literal
             // itself is returned.
             if (selectItem instanceof ExpressionSelectItem && ((ExpressionSelectItem) selectItem).getExpression() instanceof ValueExpressionColumn) {
                return ((ExpressionSelectItem) selectItem).getExpression();
             }
        }
        return expression;
    }

    /**
     * Resolves a table name in three steps. If the full text is an indexed key, it becomes a
     * BaseTable with the first indexed Schema. Otherwise, a WITH definition with exactly that name
     * gives a CteTableReference linked to it. Otherwise, a BaseTable with no schema is created and
     * a warning is logged. Because the index is checked first, an indexed table name takes
     * precedence over a WITH definition with the same name.
     */
    private Named resolveTableName(TableNameContext ctx) {
        String tableName[] = ctx.getText().split("\\.");
        TableExpression table;
        if (tablesByName.get(ctx.getText()) == null) {
            boolean found = false;
            table = new CteTableReference();
            table.setName(ctx.getText());
            // Only definitions already added to withClause can match. visitWithSelect builds the
            // WITH clause before the main query, and buildWithClause adds each definition once it
            // is built, so a CTE can see the ones defined before it.
            for (WithDefinition tabledef : withClause.getDefinitions()) {
                if (tabledef.getName().equals(table.getName())) {
                    ((WithTableReference) table).setDefinition(tabledef);
                    found = true;
                    logger.info("WithTableReference:(" + table.getName() + ") resolved");
                    break;
                }
            }
            if (!found) {
                logger.warn("visitTableName, can't resolve table with name:" + ctx.getText());
                table = new BaseTable();
                table.setName(ctx.getText());
            }
        } else {
            table = new BaseTable();
            // For an indexed dotted name, only the last part becomes the table name. The full text
            // is still used to pick the schema; for example, sales.orders gives the name orders.
            if (tableName.length > 1) {
                table.setName(tableName[tableName.length - 1]);
            } else {
                table.setName(ctx.getText());
            }
            ((BaseTable) table).setSchema(tablesByName.get(ctx.getText()).get(0));
        }
        // Every result is registered, whatever its kind, so that column references visited later
        // can find it through findColumnInTables.
        tableReferences.add(table);
        return table;
    }

    /**
     * Translates a qualifier that may be an alias into a table name, using the query's FROM items
     * in order. If no alias matches, the input is returned unchanged, so a real table name passes
     * through. For FROM orders o, the qualifier o becomes orders.
     */
    private String resolveAliasInQuery(SelectQuery query, String table) {
        for (Object tableExpression : query.getTables()) {
            String t = resolveAlias((TableExpression) tableExpression, table);
            if (t != null){
                return t;
            }
        }
        return table;
    }


    /**
     * Only TableReference and WithTableReference match an alias directly. Joins are searched left
     * and then right, and parenthesized tables are searched through their inner table. Derived
     * tables return null, so their alias is kept as the qualifier, and findColumnInTables matches
     * it through getAlias.
     */
    private String resolveAlias(TableExpression te, String table){
        String t = null;
        if (te instanceof TableReference || te instanceof WithTableReference){
            if (te.getAlias() != null && te.getAlias().equals(table) && te.getName() != null){
                t = te.getName();
            }
        }
        if ((t == null) && (te instanceof JoinedTables)) {
            t = resolveAlias(((JoinedTables) te).getLeft(), table);
            if (t == null)
                t = resolveAlias(((JoinedTables) te).getRight(), table);
        }
        if ((t == null) && (te instanceof ParenthesizedTable))
            t = resolveAlias(((ParenthesizedTable) te).getTable(), table);
        return t;
    }

    /**
     * Splits the reference on dots. The last part is the column and the one before it is the table
     * qualifier; any earlier part is ignored. For s.o.total, the name is total and the table is o.
     * Alias translation is done only when the current query is a SelectQuery.
     */
    private Named resolveColumnName(FullColumnNameContext ctx) {
        String qualifiedNames[] = ctx.getText().split("\\.");
        String name = qualifiedNames[qualifiedNames.length - 1];

        String table = null;
        if (qualifiedNames.length > 1){
            table = qualifiedNames[qualifiedNames.length -2];
        }

        if (table != null){
            if (this.currentQuery!=null  && this.currentQuery instanceof SelectQuery){
                table = resolveAliasInQuery((SelectQuery) this.currentQuery, table);
            }
        }

        // Try WITH definitions, referenced tables and the current query in turn
        Named result = findColumnInWithClause(this.withClause, table, name);
        if (result == null || result instanceof UnresolvedExpression) {
            result = findColumnInTables(this.tableReferences, table, name);
        }

        if (result == null || result instanceof UnresolvedExpression) {
            result = findColumnInQuery(this.currentQuery, table, name);
        }

        if (result == null || result instanceof UnresolvedExpression) {
            // If the reference's uid is a string literal, the unresolved reference becomes a
            // Constant holding the literal's text, quotes included.
            if (ctx.uid() != null && ctx.uid().stringLiteral() != null){
                result = new Constant(ctx.uid().stringLiteral().getText());
            }
        }

        // Fall back to the enclosing query
        if (result == null || result instanceof UnresolvedExpression) {
            // Retries the whole lookup with currentQuery set to the parent query. The qualifier is
            // parsed again and translated against the parent's aliases. The recursion can climb
            // several levels and stops at a parent that is not a Query.
            if (this.currentQuery != null && this.currentQuery.getParent() instanceof Query){
                Query oldQuery = currentQuery;
                this.currentQuery = (Query) this.currentQuery.getParent();
                result = resolveColumnName(ctx);
                this.currentQuery = oldQuery;
            }
        }

        if (result == null || result instanceof UnresolvedExpression) {
            // The method therefore never returns null. Callers get a QueryValueExpressionDummy
            // when no step resolves the reference.
            result = new QueryValueExpressionDummy();
            logger.warn("Creating QueryValueExpressionDummy, can't resolve column:" + name);
        }

        return result;
    }

    /**
     * Searches WITH definitions only for qualified references; a null table gives null. It
     * searches only definitions with no explicit column list, looking up the name in the
     * definition's query without a qualifier. The loop does not stop at a match, so when two
     * definitions share a name, the last one decides the result. A column that is found is linked
     * to the definition's query through setQuery.
     */
    private ValueExpression findColumnInWithClause(WithClause withClause, String table, String name) {
        ValueExpression result = null;
        if (table != null){
            for (WithDefinition tableDesc : withClause.getDefinitions()) {
                if (tableDesc.getName().equals(table)) {
                    if (tableDesc.getColumns()==null || tableDesc.getColumns().size()==0){
                        result = (ValueExpression) findColumnInQuery(tableDesc.getQuery(), null, name);
                        if (result != null && result instanceof ValueExpressionColumn){
                            ((ValueExpressionColumn) result).setQuery(tableDesc.getQuery());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Has two modes. With a qualifier, only items whose alias or name equals it are used. Without
     * one, every item is tried and column existence is checked against columnsByName. In both
     * modes the first item, in list order, that yields a result wins. A null or empty list gives
     * null.
     */
    private ValueExpression findColumnInTables(List<TableExpression> tables, String table, String name) {
        ValueExpression result = null;
        if (tables == null || tables.size()==0) return null;

        if (table != null){
            for (TableExpression te : tables) {
                // An item that does not match the qualifier is skipped, but a join is searched
                // through its two sides with the same qualifier, because the qualifier may name
                // either side.
                if (!(table.equals(te.getAlias())) && !(table.equals(te.getName()))) {
                    if (te instanceof JoinedTables) {
                        List<TableExpression> innerTables = new ArrayList<TableExpression>();
                        innerTables.add(((JoinedTables) te).getLeft());
                        innerTables.add(((JoinedTables) te).getRight());
                        result = findColumnInTables(innerTables, table, name);
                        if (result != null)
                            break;
                    }
                    continue;
                }
                // A matching TableReference always yields a new Column with the requested name,
                // and the reference as both source and table. The two branches produce the same
                // result, and no lookup in columnsByName is done in qualified mode.
                if (te instanceof TableReference){
                    TableReference reference = (TableReference) te;
                    if (reference.getSchema() != null) {
                        result = new Column();
                        ((ValueExpressionColumn) result).setName(name);
                        ((ValueExpressionColumn) result).setSource((BaseTable) reference);
                        ((ValueExpressionColumn) result).setTable((BaseTable) reference);
                        break;
                    }
                    result = new Column();
                    ((ValueExpressionColumn) result).setName(name);
                    ((ValueExpressionColumn) result).setSource((BaseTable) reference);
                    ((ValueExpressionColumn) result).setTable((BaseTable) reference);
                    break;
                }

                // A derived query matched by its alias is searched through its own select list and
                // tables, without a qualifier.
                if (te instanceof SelectQuery) {
                    SelectQuery selectQuery = (SelectQuery) te;
                    result = (ValueExpression) findColumnInQuery(selectQuery, null, name);
                    if (result != null)
                        break;
                } else
                if (te instanceof WithTableReference) {
                    WithTableReference withReference = (WithTableReference) te;
                    result = (ValueExpression) findColumnInQuery(withReference.getDefinition().getQuery(), null, name);
                    if (result != null)
                        break;
                } else
                if (te instanceof CompoundQuery) {
                    CompoundQuery compoundQuery = (CompoundQuery) te;
                    result = (ValueExpression) findColumnInQuery(compoundQuery.getLeft(), null, name);
                    if (result == null)
                        result = (ValueExpression) findColumnInQuery(compoundQuery.getRight(), null, name);
                    if (result != null)
                        break;
                } else
                if (te instanceof NestedQuery) {
                    NestedQuery nestedQuery = (NestedQuery) te;
                    result = (ValueExpression) findColumnInQuery(nestedQuery.getQuery(), null, name);
                    if (result != null)
                        break;
                } else
                if (te instanceof ParenthesizedTable) {
                    List<TableExpression> innerTables = new ArrayList<TableExpression>();
                    innerTables.add(((ParenthesizedTable) te).getTable());
                    // The inner table's own name is passed as the qualifier, so the inner item
                    // matches itself in the qualified branch.
                    result = findColumnInTables(innerTables, ((ParenthesizedTable) te).getTable().getName(), name);
                    if (result != null)
                        break;
                } else
                if (te instanceof JoinedTables) {
                    List<TableExpression> innerTables = new ArrayList<TableExpression>();
                    innerTables.add(((JoinedTables) te).getLeft());
                    innerTables.add(((JoinedTables) te).getRight());
                    result = findColumnInTables(innerTables, table, name);
                    if (result != null)
                        break;
                } else
                if (te instanceof InlineTable) {
                    result = new Column();
                    ((ValueExpressionColumn) result).setName(name);
                    ((ValueExpressionColumn) result).setSource((ColumnSource) te);
                    break;
                }
            }
        }
        else {
            // In unqualified mode, a TableReference matches only if columnsByName holds the name
            // under a Table whose Schema equals the reference's schema. For example, if id exists
            // in both orders and customers, FROM orders matches the orders entry. A reference
            // without a schema never matches here.
            for (TableExpression te : tables) {
                if (te instanceof TableReference){
                    TableReference reference = (TableReference) te;
                    List<Table> tableDefinition = null;
                    tableDefinition = columnsByName.get(name);
                    if (tableDefinition!=null) {
                        for (Table tableDef : tableDefinition) {
                            Schema tableSchema = tableDef.getSchema();
                            if (reference.getSchema() != null && reference.getSchema().equals(tableSchema)) {
                                result = new Column();
                                ((ValueExpressionColumn) result).setName(name);
                                ((ValueExpressionColumn) result).setSource((BaseTable) reference);
                                ((ValueExpressionColumn) result).setTable((BaseTable) reference);
                                break;
                            }
                        }
                        if (result != null)
                            break;
                    }
                } else
                if (te instanceof SelectQuery) {
                    SelectQuery selectQuery = (SelectQuery) te;
                    result = (ValueExpression) findColumnInQuery(selectQuery, null, name);
                    if (result != null)
                        break;
                } else
                if (te instanceof WithTableReference) {
                    WithTableReference withReference = (WithTableReference) te;
                    // The table argument is always null in this branch, so the WITH query is
                    // searched without a qualifier.
                    result = (ValueExpression) findColumnInQuery(withReference.getDefinition().getQuery(), table, name);
                    if (result != null)
                        break;
                } else
                if (te instanceof CompoundQuery) {
                    CompoundQuery compoundQuery = (CompoundQuery) te;
                    result = (ValueExpression) findColumnInQuery(compoundQuery.getLeft(), null, name);
                    if (result == null)
                        result = (ValueExpression) findColumnInQuery(compoundQuery.getRight(), null, name);
                    if (result != null)
                        break;
                }
                else if (te instanceof NestedQuery) {
                    NestedQuery nestedQuery = (NestedQuery) te;
                    result = (ValueExpression) findColumnInQuery(nestedQuery.getQuery(), null, name);
                    if (result != null)
                        break;
                } else
                if (te instanceof ParenthesizedTable) {
                    List<TableExpression> innerTables = new ArrayList<TableExpression>();
                    innerTables.add(((ParenthesizedTable) te).getTable());
                    result = findColumnInTables(innerTables, ((ParenthesizedTable) te).getTable().getName(), name);
                    if (result != null){
                        break;
                    }
                } else
                if (te instanceof JoinedTables) {
                    List<TableExpression> innerTables = new ArrayList<TableExpression>();
                    innerTables.add(((JoinedTables) te).getLeft());
                    innerTables.add(((JoinedTables) te).getRight());
                    // The two sides of a join are searched in the same unqualified mode, left
                    // first.
                    result = findColumnInTables(innerTables, null, name);
                    if (result != null)
                        break;
                }
            }
        }
        return result;
    }

    /**
     * An absent list gives an immutable empty list. Callers only iterate it.
     */
    private List<ValueExpression> buildColumnNameList(ColumnNameListContext ctx) {
        if (ctx == null){
            return Collections.emptyList();
        }
        else {
            return visitAll(ctx.getRuleContexts(ColumnNameContext.class), ValueExpression.class);
        }
    }

    /**
     * Only direct children that are constants, column names, function calls or expressions are
     * visited, in source order. Commas and other tokens are skipped. An absent argument context
     * gives an immutable empty list, which callers only pass to addAll.
     */
    private List<ValueExpression> buildFunctionArguments(FunctionArgsContext args) {
        if (args == null){
            return Collections.emptyList();
        } else {
            List<ValueExpression> result = new ArrayList<ValueExpression>();
            for(ParseTree pt : args.children){
                if (pt instanceof ConstantContext){
                    result.add((ValueExpression)visit(pt));
                }
                if (pt instanceof FullColumnNameContext) {
                    result.add((ValueExpression)visit(pt));
                }
                if (pt instanceof FunctionCallContext) {
                    result.add((ValueExpression)visit(pt));
                }
                if (pt instanceof ExpressionContext) {
                    result.add((ValueExpression)visit(pt));
                }
            }
            return result;
        }
    }

    /**
     * Matches the exact operator text. Both != and <> map to NOT_EQUAL, and any other text also
     * falls through to NOT_EQUAL.
     */
    private static ComparisonOperator toComparisonOperator(ComparisonOperatorContext ctx) {
        if (ctx.getText().equals("=")) {
            return ComparisonOperator.EQUAL;
        } else if (ctx.getText().equals("!=") || ctx.getText().equals("<>")) {
            return ComparisonOperator.NOT_EQUAL;
        } else if (ctx.getText().equals(">")) {
            return ComparisonOperator.GREATER;
        } else if (ctx.getText().equals(">=")) {
            return ComparisonOperator.GREATER_OR_EQUAL;
        } else if (ctx.getText().equals("<")) {
            return ComparisonOperator.LESS;
        } else if (ctx.getText().equals("<=")) {
            return ComparisonOperator.LESS_OR_EQUAL;
        } else {
            return ComparisonOperator.NOT_EQUAL;
        }
    }

    /**
     * A null context gives null, which is how absent optional clauses such as WHERE, HAVING and
     * LIMIT stay null. A visit result of another type makes type.cast throw ClassCastException,
     * and a null result passes the cast as null.
     */
    private <T> T visitAs(ParserRuleContext ctx, Class<T> type){
        if (ctx == null){
            return null;
        }
        else {
            return type.cast(visit(ctx));
        }
    }

    /**
     * Keeps the input order and casts each result. An empty context list gives an empty mutable
     * list.
     */
    private <T> List<T> visitAll(List<? extends ParserRuleContext> ctxList, Class<T> type) {

        List<T> result = new ArrayList<T>();
        for(ParserRuleContext ctx: ctxList){
            result.add(type.cast(visit(ctx)));
        }
        return result;
    }

    @SuppressWarnings("unused")
    private Named buildWithClause(WithClauseContext ctx) {

        if (ctx.getToken(SqlLexer.RECURSIVE, 0) != null){
            WithKind kind = WithKind.RECURSIVE;
        }

        for (CommonTableExpressionContext ctxChild : ctx.getRuleContexts(CommonTableExpressionContext.class)) {

            this.withClause.getDefinitions().add((WithDefinition) buildWithDefinition(ctxChild));
        }
        return this.withClause;
    }

    /**
     * The CTE name is set both on the definition and on the query built from its SELECT. An
     * explicit column list makes findColumnInWithClause skip this definition.
     */
    private Named buildWithDefinition(CommonTableExpressionContext ctxChild) {
        WithDefinition definition = new CteDefinition();
        definition.setName(ctxChild.uid().getText());
        if (ctxChild.columnList() != null){
            definition.setColumns(buildColumnNames(ctxChild.columnList()));
        }
        // Visiting a select statement yields a QueryExpression; only its Query is kept as the
        // definition's query.
        Query select = ((QueryExpression)visit(ctxChild.selectStatement())).getQuery();
        select.setName(ctxChild.uid().getText());
        definition.setQuery(select);
        return definition;
    }

    /**
     * Stores each column's raw text as a SimpleName. No lookup is done.
     */
    private static List<NameElement> buildColumnNames(ColumnListContext ctx) {
        List<NameElement> result = new ArrayList<NameElement>();
        for (ColumnNameContext column : ctx.getRuleContexts(ColumnNameContext.class)) {
            result.add(new SimpleName(column.getText()));
        }
        return result;
    }

    /**
     * The table is resolved, which also registers it in tableReferences. This has to happen
     * before WHERE, so conditions can resolve columns of the updated table.
     */
    @Override
    public final Object visitSingleUpdateStatement(SingleUpdateStatementContext ctx) {
        UpdateStatement s = new Update();

        s.getTables().add((TableExpression) resolveTableName(ctx.getRuleContext(TableNameContext.class, 0)));
        visitAs(ctx.getRuleContext(LimitClauseContext.class, 0), Limit.class);
        s.getOrderBy().addAll(buildOrderBy(ctx.getRuleContext(OrderByClauseContext.class, 0)));
        // No Select is pushed for the update, so a column in WHERE is found through withClause,
        // tableReferences or enclosing queries, not through a current query's own tables.
        s.setWhere(visitAs(ctx.getRuleContext(ConditionContext.class, 0), Condition.class));
        return s;
    }

    @Override
    public final Object visitAggregateWindowedFunction(AggregateWindowedFunctionContext ctx) {

        FunctionCall function = null;
        String name = ctx.getChild(0).getText();
        if (ctx.overClause() != null){
            function = new WindowFunctionCall();
            function.setName(name);
            if (ctx.overClause().windowSpec()!=null) {
                if (ctx.overClause().windowSpec().partitionClause()!=null) {
                    ((WindowFunction)function).getPartitionBy().addAll(visitAll(ctx.overClause().windowSpec().partitionClause().getRuleContexts(ExpressionContext.class), ValueExpression.class));
                }
                if (ctx.overClause().windowSpec().orderByClause() != null) {
                    ((WindowFunction)function).getOrderBy().addAll(visitAll(ctx.overClause().windowSpec().orderByClause().getRuleContexts(OrderByExpressionContext.class), OrderByItem.class));
                }
                if (ctx.overClause().windowSpec().frameClause()!=null) {
                    ctx.overClause().windowSpec().frameClause().frameExtent();
                }
            }
        } else {
            function = new AggregateFunction();
            function.setName(name);
        }


        if (ctx.starArg() == null){
            function.getArguments().addAll(buildFunctionArguments(ctx.getRuleContext(FunctionArgsContext.class, 0)));
        } else {
            function.getArguments().add(visitAs(ctx.starArg(), ValueExpression.class));
        }

        if (ctx.getToken(SqlLexer.ORDER, 0) != null){
            ((OrderedAggregate)function).getOrderBy().addAll(visitAll(ctx.getRuleContexts(OrderByExpressionContext.class), OrderByItem.class));
        }

        return function;
    }

    @Override
    public final Object visitFunctionCallAtom(FunctionCallAtomContext ctx) {
        // Relies on visitChildren to carry up a child's result. The Named cast throws if that
        // result is of another type.
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitParenthesisSelect(ParenthesisSelectContext ctx) {
        Scope oldSelectScope = this.currentScope;
        Query select = (Query) visit(ctx.getRuleContext(QueryExpressionContext.class, 0));
        SelectExpression selectExpression = new SelectExpression(select, null, 0, visitAs(ctx.getRuleContext(LockClauseContext.class, 0), LockOption.class), this.currentScope);
        nodes.add(selectExpression);
        this.currentScope = oldSelectScope;
        return selectExpression;
    }


    @Override
    public final Object visitLimitClause(LimitClauseContext ctx) {
        // Either part is null when the clause does not give it.
        return new OffsetLimit(visitAs(ctx.offset, ValueExpression.class), visitAs(ctx.limit, ValueExpression.class));
    }

    @Override
    public final Object visitNoArgFunction(NoArgFunctionContext ctx) {
        // Creates a ScalarFunction that has a name and an empty argument list.
        FunctionCall function = new ScalarFunction();
        function.setName(ctx.getChild(0).getText());
        function.getArguments();
        return function;
    }

    @Override
    public final Object visitUnaryExpressionAtom(UnaryExpressionAtomContext ctx) {

        ValueExpression operand = (ValueExpression) visit(ctx.getRuleContext(ExpressionAtomContext.class, 0));

        if (ctx.unaryOperator()!=null) {
            if (ctx.unaryOperator().getText().equals("!")
            || ctx.unaryOperator().getText().equalsIgnoreCase("NOT")
            || ctx.unaryOperator().getText().equals("~")
            ) {
                operand.setUnaryOperator(UnaryOperator.NOT);
            } else if (ctx.unaryOperator().getText().equals("+")) {
                operand.setUnaryOperator(UnaryOperator.PLUS);
            } else if (ctx.unaryOperator().getText().equals("-")) {
                operand.setUnaryOperator(UnaryOperator.MINUS);
            }
        }

        return operand;
    }

    @Override
    public final Object visitAggregateFunctionCall(AggregateFunctionCallContext ctx) {
        // Delegates to visitAggregateWindowedFunction for the single child.
        return (Named) visit(ctx.getRuleContext(AggregateWindowedFunctionContext.class, 0));
    }

    @Override
    public final Object visitSpecificFunction(SpecificFunctionContext ctx) {
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitNestedRowExpressionAtom(NestedRowExpressionAtomContext ctx) {
        // Each parenthesized expression becomes one element of the row, in source order.
        return new RowConstructor(visitAll(ctx.getRuleContexts(ExpressionContext.class), ValueExpression.class));
    }

    @Override
    public final Object visitNullLiteral(NullLiteralContext ctx) {
        // Unlike the other literals, which keep their source text, this Constant holds a null
        // value.
        return new Constant(null);
    }



    @Override
    public final Object visitLengthLiteral(LengthLiteralContext ctx) {
        // The Constant keeps the literal's source text; only valueExpression is returned.
        Constant valueExpression = new Constant(ctx.getText());
        new LengthType();
        return valueExpression;
    }

    @Override
    public final Object visitSimpleSelect(SimpleSelectContext ctx) {

        Scope oldSelectScope = this.currentScope;
        Query q = (Query) visit(ctx.getRuleContext(QuerySpecificationContext.class, 0));
        SelectExpression selectExpression = new SelectExpression(q, null, 0, visitAs(ctx.getRuleContext(LockClauseContext.class, 0), LockOption.class), this.currentScope);
        nodes.add(selectExpression);
        this.currentScope = oldSelectScope;
        return selectExpression;
    }

    @Override
    public final Object visitIsNullPredicate(IsNullPredicateContext ctx) {
        // The IS NULL form takes the expression as its value. A NOT token in the null/not-null
        // rule sets negated, and otherwise negated is set to false explicitly.
        NullPredicate predicate = new IsNull();
        predicate.setValue((ValueExpression) visit(ctx.getRuleContext(ExpressionContext.class, 0)));
        NullNotnullContext nullNotnull = ctx.getRuleContext(NullNotnullContext.class, 0);
        if (nullNotnull.getToken(SqlLexer.NOT, 0)!=null) {
            predicate.setNegated(true);
        } else {
            predicate.setNegated(false);
        }
        return predicate;
    }

    @Override
    public final Object visitScalarFunction(ScalarFunctionContext ctx) {
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitSubqueryTableSource(SubqueryTableSourceContext ctx) {

        Query result = null;
        if (ctx.selectStatement() !=null) {
            result = ((QueryExpression) visit(ctx.selectStatement())).getQuery();
        }
        result.setAlias( ctx.alias != null ? ctx.alias.getText() : null);
        return result;
    }

    @Override
    public final Object visitWithClause(WithClauseContext ctx) {
        return buildWithClause(ctx);
    }

    @Override
    public final Object visitStringLiteral(StringLiteralContext ctx) {
        // getText() keeps the quote characters, so the Constant holds the quoted form.
        Constant valueExpression = new Constant(ctx.getText());
        new CharacterType();
        return valueExpression;
    }



    @Override
    public final Object visitUnionSelect(UnionSelectContext ctx) {

        Scope oldSelectScope = this.currentScope;
        Query q = (Query) visit(ctx.getRuleContext(QuerySpecificationNointoContext.class, 0));

        for(int i=0; i<ctx.getRuleContexts(UnionStatementContext.class).size(); i++){
            Query left = q;

            // A union part may be parenthesized, as a queryExpressionNointo, or a bare
            // specification.
            q = ctx.getRuleContexts(UnionStatementContext.class).get(i).queryExpressionNointo()!=null ?
                    (Query) visit(ctx.getRuleContexts(UnionStatementContext.class).get(i).queryExpressionNointo()) :
                    (Query) visit(ctx.getRuleContexts(UnionStatementContext.class).get(i).getRuleContext(QuerySpecificationNointoContext.class, 0));

            SetOperation setOperation = new SetOperation();
            setOperation.setLeft(left);
            setOperation.setRight(q);
            if(ctx.getRuleContexts(UnionStatementContext.class).get(i).getToken(SqlLexer.ALL, 0)!=null) {
                setOperation.setQuantifier(SetQuantifier.ALL);
            } else
            if(ctx.getRuleContexts(UnionStatementContext.class).get(i).getToken(SqlLexer.DISTINCT, 0)!=null){
                setOperation.setQuantifier(SetQuantifier.DISTINCT);
            }

            left.setParent(setOperation);
            q.setParent(setOperation);
            q = setOperation;
        }

        if (ctx.getToken(SqlLexer.UNION, 0) != null){
            Query left = q;
            Query right = (Query) visit(ctx.getRuleContext(QueryExpressionContext.class, 0));
            SetOperation setOperation = new SetOperation();
            setOperation.setLeft(left);
            setOperation.setRight(right);
            if (ctx.getToken(SqlLexer.ALL, 0) != null) {
                setOperation.setQuantifier(SetQuantifier.ALL);
            } else if (ctx.getToken(SqlLexer.DISTINCT, 0) != null) {
                setOperation.setQuantifier(SetQuantifier.DISTINCT);
            }
            left.setParent(setOperation);
            right.setParent(setOperation);
            q = setOperation;
        }

        // The ORDER BY clause is visited twice, so the SelectExpression and the query get
        // separately built SortItem lists. At this point currentQuery is whatever enclosed the
        // union, so numeric ORDER BY items are mapped only if that outer query is a SelectQuery.
        QueryExpression selectExpression = new SelectExpression(q, buildOrderBy(ctx.orderByClause()), 0, visitAs(ctx.lockClause(), LockOption.class));
        q.setExpression(selectExpression);
        selectExpression.setScope(this.currentScope);
        q.setOrderBy(buildOrderBy(ctx.orderByClause()));
        visitAs(ctx.lockClause(), LockOption.class);
        nodes.add(selectExpression);

        currentScope = oldSelectScope;
        return selectExpression;
    }


    @Override
    public final Object visitMathExpression(MathExpressionContext ctx) {
        ArithmeticExpression result = new BinaryArithmetic();
        result.setLeft((ValueExpression) visit(ctx.left));
        result.setRight((ValueExpression) visit(ctx.right));
        if (ctx.mathOperator().getText().equals("+")){
            result.setOperator(ArithmeticOperator.ADD);
        } else if (ctx.mathOperator().getText().equals("-")){
            result.setOperator(ArithmeticOperator.SUBTRACT);
        } else if (ctx.mathOperator().getText().equals("*")){
            result.setOperator(ArithmeticOperator.MULTIPLY);
        } else if (ctx.mathOperator().getText().equals("/") || ctx.mathOperator().getText().equalsIgnoreCase("DIV")){
            result.setOperator(ArithmeticOperator.DIVIDE);
        } else if (ctx.mathOperator().getText().equals("%") || ctx.mathOperator().getText().equalsIgnoreCase("MOD")){
            result.setOperator(ArithmeticOperator.MODULO);
        }
        return result;
    }

    @Override
    public final Object visitSearchedCase(SearchedCaseContext ctx) {
        SearchedCase searchedCase;
        searchedCase = new SearchedCaseExpression();
        searchedCase.getWhenClauses().addAll(visitAll(ctx.getRuleContexts(SearchedWhenContext.class), SearchedWhen.class));
        ValueExpression elseResult = visitAs(ctx.elseExpression, ValueExpression.class);
        CaseElse caseElse = new CaseElse();
        caseElse.setResult(elseResult);
        searchedCase.setElse(caseElse);
        return searchedCase;
    }

    @Override
    public final Object visitSubqueryExpressionAtom(SubqueryExpressionAtomContext ctx) {
        Subquery result = new Subquery();
        result.setQuery(((QueryExpression) visit(ctx.getRuleContext(SelectStatementContext.class, 0))).getQuery());
        return result;
    }

    @Override
    public final Object visitNamedFunctionSelectItem(NamedFunctionSelectItemContext ctx) {
        String alias = null;
        if (ctx.uid() !=null){
            alias = ctx.uid().getText();
        }
        ValueExpression valueExpression = null;

        if (ctx.namedFunction() != null) {
            valueExpression = (ValueExpression) visitNamedFunction(ctx.namedFunction());
        }

        return new AliasedExpression(valueExpression, alias);
    }

    @Override
    public final Object visitConstant(ConstantContext ctx) {
        return new Constant(ctx.getText());
    }

    @Override
    public final Object visitPredicateAtom(PredicateAtomContext ctx) {
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitLikePredicate(LikePredicateContext ctx) {
        LikePredicate result = new Like();

        if (ctx.getToken(SqlLexer.NOT, 0) != null){
            result.setNegated(true);
        }
        result.setValue((ValueExpression) visit(ctx.expression(0)));
        result.setPattern((ValueExpression) visit(ctx.expression(1)));

        if (ctx.escape()!=null) {
            result.setEscape(new Constant(ctx.escape().getText()));
        }

        return result;
    }

    @Override
    public final Object visitRealLiteral(RealLiteralContext ctx) {
        Constant valueExpression = new Constant(ctx.getText());
        new RealType();
        return valueExpression;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final Object visitUnaryFunctionCall(UnaryFunctionCallContext ctx) {
        FunctionCall function = new ScalarFunction();
        if (ctx.getChild(0) != null)
            function.setName(ctx.getChild(0).getText());
        List arguments = function.getArguments();
        arguments.add(visit(ctx.getRuleContext(ExpressionContext.class, 0)));
        return function;
    }

    @Override
    public final Object visitConstantExpression(ConstantExpressionContext ctx) {
        return (Named) visit(ctx.getRuleContext(ConstantContext.class, 0));
    }

    @Override
    public final Object visitSubqueryTableItem(SubqueryTableItemContext ctx) {
        if (ctx.tableSubquery().selectStatement()!=null) {
            DerivedTable result = new SubqueryTable();
            result.setExpression((QueryExpression) visit(ctx.tableSubquery().selectStatement()));
            visitNamedFunctionWrapper(ctx.namedFunctionWrapper());
            if (ctx.columnNames != null){
                result.getColumns().addAll(visitAll(ctx.columnNames.getRuleContexts(ColumnNameContext.class), ValueExpressionColumn.class));
            }
            return result;
        } else
        if (ctx.tableSubquery().getRuleContexts(ValuesRowContext.class)!=null) {
            ValuesTable result = new ValuesTable();
            visitNamedFunctionWrapper(ctx.namedFunctionWrapper());
            return result;
        }
        return null;
    }

    @Override
    public final Object visitCommonTableExpression(CommonTableExpressionContext ctx) {
        return buildWithDefinition(ctx);
    }

    @Override
    public final Object visitQueryExpressionNointo(QueryExpressionNointoContext ctx) {
        return buildQueryExpressionNointo(ctx);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final Object visitColumnFunction(ColumnFunctionContext ctx) {
        FunctionCall function = new ScalarFunction();
        if (ctx.getChild(0) != null)
            function.setName(ctx.getChild(0).getText());
        List arguments = function.getArguments();
        arguments.add(visit(ctx.getRuleContext(FullColumnNameContext.class, 0)));
        return function;
    }

    @Override
    public final Object visitBinaryComparisonPredicate(BinaryComparisonPredicateContext ctx) {
        ValueExpression left = (ValueExpression) visit(ctx.left);
        ValueExpression right = (ValueExpression) visit(ctx.right);
        return new Comparison(left, right, toComparisonOperator(ctx.getRuleContext(ComparisonOperatorContext.class, 0)));
    }

    @Override
    public final Object visitExpressionAtomPredicate(ExpressionAtomPredicateContext ctx) {
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitFullColumnNameExpressionAtom(FullColumnNameExpressionAtomContext ctx) {
        return resolveColumnName(ctx.getRuleContext(FullColumnNameContext.class, 0));
    }

    @Override
    public final Object visitInPredicate(InPredicateContext ctx) {
        InPredicate predicate;
        ValueExpression valueExpression = (ValueExpression) visit(ctx.getRuleContext(ExpressionContext.class, 0));
        if (ctx.selectStatement()!=null) {
            predicate = new InSubquery();
            ((InSubqueryPredicate) predicate).setSubquery((QueryExpression) visit(ctx.selectStatement()));
            ((InSubqueryPredicate) predicate).setValue(valueExpression);
        } else {
            predicate = new InList();
            ((InListPredicate) predicate).setValue(valueExpression);
            List<ValueExpression> values = ((InListPredicate) predicate).getValues();
            values.addAll(visitAll(ctx.getRuleContext(ExpressionsContext.class, 0).getRuleContexts(ExpressionContext.class), ValueExpression.class));
        }
        if (ctx.getToken(SqlLexer.NOT, 0) != null){
            predicate.setNegated(true);
        }
        return predicate;
    }

    @Override
    public final Object visitFullColumnName(FullColumnNameContext ctx) {
        return resolveColumnName(ctx);
    }

    /**
     * A given alias is also set as the expression's name; without one the function keeps its own.
     * findColumnInQuery matches both names and aliases.
     */
    @Override
    public final Object visitFunctionCallSelectItem(FunctionCallSelectItemContext ctx) {
        ValueExpression valueExpression = (ValueExpression) visit(ctx.getRuleContext(FunctionCallContext.class, 0));
        String alias = null;
        if (ctx.uid()!=null){
            alias = ctx.uid().getText();
        }
        if (valueExpression != null){
            if (alias != null) valueExpression.setName(alias);
        }
        else {
            // A null expression is logged but still wrapped, so the select list keeps one item per
            // element.
            logger.warn("Can't resolved:"+ctx.getText());
        }
        return new AliasedExpression(valueExpression, alias);
    }

    @Override
    public final Object visitConstantAtom(ConstantAtomContext ctx) {
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitBracketedCondition(BracketedConditionContext ctx) {
        return (Condition) visit(ctx.getRuleContext(ConditionContext.class, 0));
    }

    @Override
    public final Object visitAtomExpression(AtomExpressionContext ctx) {
        return (Named) visit(ctx.getRuleContext(ExpressionAtomContext.class, 0));
    }

    @Override
    public final Object visitAtomTableItem(AtomTableItemContext ctx) {
        TableExpression table = (TableExpression) resolveTableName(ctx.getRuleContext(TableNameContext.class, 0));
        table.setAlias(ctx.alias != null ? ctx.alias.getText() : null);
        return table;
    }

    @Override
    public final Object visitAtomPredicate(AtomPredicateContext ctx) {
        return (Named) visit(ctx.getRuleContext(ExpressionAtomContext.class, 0));
    }

    @Override
    public final Object visitExpressionSelectItem(ExpressionSelectItemContext ctx) {
        ValueExpression q = (ValueExpression) visit(ctx.getRuleContext(ExpressionContext.class, 0));
        String name  =null;
        if (ctx.uid() != null) {
            name = ctx.uid().getText();
        }
        return new AliasedExpression(q, name);
    }

    @Override
    public final Object visitSubqueryTableItemNointo(SubqueryTableItemNointoContext ctx) {
        if (ctx.tableSubquery().selectStatement()!=null) {
            DerivedTable result = new SubqueryTable();
            result.setExpression((QueryExpression) visit(ctx.tableSubquery().selectStatement()));
            visitNamedFunctionWrapper(ctx.namedFunctionWrapper());
            if (ctx.columnNames!=null)
                result.getColumns().addAll(visitAll(ctx.columnNames.getRuleContexts(ColumnNameContext.class), ValueExpressionColumn.class));
            return result;
        } else
        if (ctx.tableSubquery().getRuleContexts(ValuesRowContext.class)!=null) {
            ValuesTable result = new ValuesTable();
            visitNamedFunctionWrapper(ctx.namedFunctionWrapper());
            return result;
        }
        return null;
    }

    @Override
    public final Object visitQuerySpecificationNointo(QuerySpecificationNointoContext ctx) {
        return buildSelectScopeNointo(ctx);
    }

    @Override
    public final Object visitSqlStatement(SqlStatementContext ctx) {
        currentScope = null;
        currentQuery = null;
        this.withClause.getDefinitions().clear();
        this.tableReferences.clear();
        nodes.clear();

        if (ctx.selectStatement() != null) {
            SelectStatement selectExpression = new SelectStatement((QueryExpression) visit(ctx.selectStatement()));
            this.currentScope = selectExpression;
            return selectExpression;
        } else if (ctx.deleteStatement()!=null) {
            return (DeleteStatement) visit(ctx.deleteStatement());
        } else if (ctx.insertStatement()!=null) {
            return (Named) visit(ctx.insertStatement());
        } else if (ctx.updateStatement()!=null) {
            return (UpdateStatement) visit(ctx.updateStatement());
        } else if (ctx.replaceStatement()!=null) {
            return (Named) visit(ctx.replaceStatement());
        }
        return null;
    }

    @Override
    public final Object visitVariableAtom(VariableAtomContext ctx) {
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitParenthesizedAtom(ParenthesizedAtomContext ctx) {
        return (ValueExpression) visit(ctx.getRuleContext(ExpressionAtomContext.class, 0));
    }

    @Override
    public final Object visitBetweenPredicate(BetweenPredicateContext ctx) {
        BetweenPredicate result;
        result = new Between();
        if(ctx.getToken(SqlLexer.NOT, 0) != null){
            result.setNegated(true);
        }
        result.setValue((ValueExpression) visit(ctx.expression(0)));
        result.setLower((ValueExpression) visit(ctx.expression(1)));
        result.setUpper((ValueExpression) visit(ctx.expression(2)));
        return result;
    }

    @Override
    public final Object visitNotCondition(NotConditionContext ctx) {
        Condition condition = (Condition) visit(ctx.getRuleContext(ConditionContext.class, 0));
        condition.setNegated(!condition.isNegated());
        return condition;
    }

    @SuppressWarnings("unused")
    @Override
    public final Object visitPrimaryExpression(PrimaryExpressionContext ctx) {
        int position = 0;
        return (Named) visit(ctx.getRuleContext(ExpressionContext.class, 0));
    }

    @Override
    public final Object visitSpecialFunction(SpecialFunctionContext ctx) {
        FunctionCall function = new ScalarFunction();
        function.setName(ctx.getRuleContext(SpecialFunctionNameContext.class, 0).getText());
        function.getArguments().addAll(buildFunctionArguments(ctx.getRuleContext(FunctionArgsContext.class, 0)));
        return function;
    }

    @Override
    public final Object visitNamedFunction(NamedFunctionContext ctx) {
        FunctionCall function = new ScalarFunction();
        String name = ctx.getChild(0).getText();
        function.getArguments().add(visitAs(ctx.getRuleContext(NamedFunctionArgContext.class, 0), ValueExpression.class));
        function.setName(name);
        return function;
    }

    @Override
    public final Object visitBitExpressionAtom(BitExpressionAtomContext ctx) {
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitTypedStringLiteral(TypedStringLiteralContext ctx) {
        ValueExpression valueExpression = (ValueExpression) visit(ctx.getRuleContext(StringLiteralContext.class, 0));
        new DecimalType();
        return valueExpression;
    }

    @Override
    public final Object visitConditionExpression(ConditionExpressionContext ctx) {
        return (Condition) visit(ctx.getRuleContext(ConditionContext.class, 0));
    }

    @Override
    public final Object visitNamedFunctionWrapper(NamedFunctionWrapperContext ctx) {
        return (Named) visit(ctx.getRuleContext(NamedFunctionContext.class, 0));
    }

    @Override
    public final Object visitTableSourceBase(TableSourceBaseContext ctx) {
        TableExpression result = (TableExpression) visit(ctx.getRuleContext(TableSourceItemContext.class, 0));
        tableReferences.add(result);

        Condition joinCondition;
        if (ctx.getRuleContexts(JoinPartContext.class) != null && ctx.getRuleContexts(JoinPartContext.class).size() > 0){
            for (int i = 0; i < ctx.getRuleContexts(JoinPartContext.class).size(); i++) {
                JoinPartContext joinClause = ctx.getRuleContexts(JoinPartContext.class).get(i);
                TableExpression te = null;
                JoinType joinType = null;
                joinCondition = null;

                if (joinClause instanceof InnerJoinContext) {
                    te = (TableExpression) visit(((InnerJoinContext)joinClause).tableSourceItem());
                    tableReferences.add(te);
                    joinType = JoinType.INNER;
                    if (((InnerJoinContext)joinClause).onCondition()!=null) {
                        joinCondition = (Condition) visit(((InnerJoinContext)joinClause).onCondition());
                    } else if (((InnerJoinContext) joinClause).columnNameList() != null){
                        joinCondition = buildJoinCondition(buildColumnNameList(((InnerJoinContext) joinClause).columnNameList()), result, te);
                    }
                } else if (joinClause instanceof StraightJoinContext) {
                    te = (TableExpression) visit(((StraightJoinContext)joinClause).tableSourceItem());
                    tableReferences.add(te);
                    joinType = JoinType.INNER;
                    if (((StraightJoinContext)joinClause).onCondition()!=null) {
                        joinCondition = (Condition) visit(((StraightJoinContext)joinClause).onCondition());
                    }
                } else if (joinClause instanceof OuterJoinContext) {
                    te = (TableExpression) visit(((OuterJoinContext)joinClause).tableSourceItem());
                    tableReferences.add(te);
                    if (((OuterJoinContext)joinClause).getToken(SqlLexer.LEFT, 0) != null){
                        joinType = JoinType.LEFT;
                    } else if (((OuterJoinContext)joinClause).rightKeyword() != null) {
                        joinType = JoinType.RIGHT;
                    } else {
                        joinType = JoinType.OUTER;
                    }
                    if (((OuterJoinContext)joinClause).onCondition()!=null) {
                        joinCondition = (Condition) visit(((OuterJoinContext)joinClause).onCondition());
                    } else if (((OuterJoinContext)joinClause).columnNameList()!=null) {
                        joinCondition = buildJoinCondition(buildColumnNameList(((OuterJoinContext)joinClause).columnNameList()), result, te);
                    }
                }

                result = new Join(result, te, joinType, joinCondition);
            }
        }

        // Emptying the list here keeps these items out of the lookups that later table sources and
        // clauses make through tableReferences. Those clauses find columns through the query's
        // getTables() instead.
        tableReferences.clear();
        return result;
    }

    @Override
    public final Object visitWithSelect(WithSelectContext ctx) {

        buildWithClause(ctx.getRuleContext(WithClauseContext.class, 0));

        QueryExpression query = (QueryExpression) visit(ctx.getRuleContext(SelectStatementContext.class, 0));
        Query select = query.getQuery();
        select.setWithClause(this.withClause);

        nodes.add(query);
        return query;
    }

    @Override
    public final Object visitColumnAtom(ColumnAtomContext ctx) {
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitTableSourceNested(TableSourceNestedContext ctx) {
        TableExpression result = (TableExpression) visit(ctx.getRuleContext(TableSourceItemContext.class, 0));
        Condition joinCondition;
        if (ctx.getRuleContexts(JoinPartContext.class) != null && ctx.getRuleContexts(JoinPartContext.class).size()>0){
            for (int i = 0; i < ctx.getRuleContexts(JoinPartContext.class).size(); i++) {
                JoinPartContext joinClause = ctx.getRuleContexts(JoinPartContext.class).get(i);
                TableExpression rt = null;
                JoinType joinType = null;
                joinCondition = null;

                if (joinClause instanceof InnerJoinContext) {
                    rt = (TableExpression) visit(((InnerJoinContext)joinClause).tableSourceItem());
                    joinType = JoinType.INNER;
                    if (((InnerJoinContext)joinClause).onCondition()!=null) {
                        joinCondition = (Condition) visit(((InnerJoinContext)joinClause).onCondition());
                    } else if (((InnerJoinContext) joinClause).columnNameList() != null){
                        joinCondition = buildJoinCondition(buildColumnNameList(((InnerJoinContext) joinClause).columnNameList()), result, rt);
                    }
                } else if (joinClause instanceof StraightJoinContext) {
                    rt = (TableExpression) visit(((StraightJoinContext)joinClause).tableSourceItem());
                    joinType = JoinType.INNER;
                    if (((StraightJoinContext)joinClause).onCondition()!=null) {
                        joinCondition = (Condition) visit(((StraightJoinContext)joinClause).onCondition());
                    }
                } else if (joinClause instanceof OuterJoinContext) {
                    rt = (TableExpression) visit(((OuterJoinContext)joinClause).tableSourceItem());
                    if (((OuterJoinContext)joinClause).getToken(SqlLexer.LEFT, 0) != null){
                        joinType = JoinType.LEFT;
                    } else if (((OuterJoinContext)joinClause).rightKeyword() != null) {
                        joinType = JoinType.RIGHT;
                    } else {
                        joinType = JoinType.OUTER;
                    }
                    if (((OuterJoinContext)joinClause).onCondition()!=null) {
                        joinCondition = (Condition) visit(((OuterJoinContext)joinClause).onCondition());
                    } else if (((OuterJoinContext) joinClause).columnNameList() != null){
                        joinCondition = buildJoinCondition(buildColumnNameList(((OuterJoinContext)joinClause).columnNameList()), result, rt);
                    }
                }
                result = new Join(result, rt, joinType, joinCondition);
            }
        }
        return result;
    }


    @Override
    public final Object visitQuerySpecification(QuerySpecificationContext ctx) {
        return buildSelectScope(ctx);
    }

    @Override
    public final Object visitUnionParenthesisSelect(UnionParenthesisSelectContext ctx) {
        Scope oldSelectScope = this.currentScope;
        Query q = (Query) visit(ctx.getRuleContext(QueryExpressionNointoContext.class, 0));

        for(int i=0; i<ctx.getRuleContexts(UnionParenthesisContext.class).size(); i++){
            Query left = q;
            ctx.getRuleContexts(UnionParenthesisContext.class).get(i).queryExpressionNointo();
            q = (Query) visit(ctx.getRuleContexts(UnionParenthesisContext.class).get(i).queryExpressionNointo());

            SetOperation setOperation = new SetOperation();
            setOperation.setLeft(left);
            setOperation.setRight(q);
            if(ctx.getRuleContexts(UnionParenthesisContext.class).get(i).getToken(SqlLexer.ALL, 0)!=null) {
                setOperation.setQuantifier(SetQuantifier.ALL);
            } else
            if(ctx.getRuleContexts(UnionParenthesisContext.class).get(i).getToken(SqlLexer.DISTINCT, 0)!=null){
                setOperation.setQuantifier(SetQuantifier.DISTINCT);
            }

            left.setParent(setOperation);
            q.setParent(setOperation);
            q = setOperation;
        }

        if (ctx.getToken(SqlLexer.UNION, 0) != null){
            Query left = q;
            Query right = (Query) visit(ctx.getRuleContext(QueryExpressionContext.class, 0));
            SetOperation setOperation = new SetOperation();
            setOperation.setLeft(left);
            setOperation.setRight(right);
            if (ctx.getToken(SqlLexer.ALL, 0) != null) {
                setOperation.setQuantifier(SetQuantifier.ALL);
            } else if (ctx.getToken(SqlLexer.DISTINCT, 0) != null) {
                setOperation.setQuantifier(SetQuantifier.DISTINCT);
            }
            left.setParent(setOperation);
            right.setParent(setOperation);
            q = setOperation;
        }

        QueryExpression selectExpression = new SelectExpression(q, buildOrderBy(ctx.orderByClause()), 0, visitAs(ctx.lockClause(), LockOption.class));
        q.setExpression(selectExpression);
        selectExpression.setScope(this.currentScope);
        q.setOrderBy(buildOrderBy(ctx.orderByClause()));
        visitAs(ctx.lockClause(), LockOption.class);
        nodes.add(selectExpression);

        currentScope = oldSelectScope;
        return selectExpression;
    }

    @Override
    public final Object visitNestedCondition(NestedConditionContext ctx) {
        return (Named) visit(ctx.getRuleContext(ConditionContext.class, 0));
    }


    @Override
    public final Object visitSearchedWhen(SearchedWhenContext ctx) {
        SearchedWhen result;

        result = new SearchedWhenClause();
        result.setCondition((Condition) visit(ctx.getRuleContext(ConditionContext.class, 0)));
        result.setResult((ValueExpression) visit(ctx.getRuleContext(ExpressionContext.class, 0)));
        return result;
    }

    @Override
    public final Object visitSingleDeleteStatement(SingleDeleteStatementContext ctx) {
        DeleteStatement delete;
        delete = new Delete();
        Scope oldSelectScope = this.currentScope;
        this.currentScope = delete;
        TableReference table = (TableReference) resolveTableName(ctx.getRuleContext(TableNameContext.class, 0));
        delete.getTargetTables().add(table);
        delete.getTables().add(table);

        visitAs(ctx.getRuleContext(LimitClauseContext.class, 0), Limit.class);
        delete.getOrderBy().addAll(buildOrderBy(ctx.getRuleContext(OrderByClauseContext.class, 0)));
        delete.setWhere(visitAs(ctx.getRuleContext(ConditionContext.class, 0), Condition.class));

        this.currentScope = oldSelectScope;
        return delete;
    }

    @Override
    public final Object visitMultipleDeleteStatement(MultipleDeleteStatementContext ctx) {
        DeleteStatement delete;
        delete = new Delete();
        delete.setWhere(visitAs(ctx.getRuleContext(ConditionContext.class, 0), Condition.class));
        delete.getTargetTables().addAll(visitAll(ctx.getRuleContexts(TableNameContext.class), TableReference.class));
        delete.getTables().addAll(visitAll(ctx.getRuleContext(TableSourcesContext.class, 0).getRuleContexts(TableSourceContext.class), TableExpression.class));

        return delete;
    }

    @Override
    public final Object visitWindowedFunctionCall(WindowedFunctionCallContext ctx) {
        String name = ctx.getChild(0).getText();
        FunctionCall result = null;
        if (ctx.overClause() != null){
            result = new WindowFunctionCall();
            result.setName(name);
            if (ctx.overClause().windowSpec() != null){
                if (ctx.overClause().windowSpec().partitionClause() != null){
                    ((WindowFunction)result).getPartitionBy().addAll(visitAll(ctx.overClause().windowSpec().partitionClause().getRuleContexts(ExpressionContext.class), ValueExpression.class));
                }
                if (ctx.overClause().windowSpec().orderByClause() != null){
                    ((WindowFunction)result).getOrderBy().addAll(visitAll(ctx.overClause().windowSpec().orderByClause().getRuleContexts(OrderByExpressionContext.class), OrderByItem.class));
                }
                if (ctx.overClause().windowSpec().frameClause() != null){
                    ctx.overClause().windowSpec().frameClause().frameExtent();
                }
            }
        } else{
            result = new AggregateFunction();
            result.setName(name);
        }
        result.getArguments().addAll(visitAll(ctx.getRuleContexts(ExpressionContext.class), ValueExpression.class));
        result.getArguments().addAll(visitAll(ctx.getRuleContexts(RealLiteralContext.class), ValueExpression.class));
        return result;
    }

    @Override
    public final Object visitIdentifier(IdentifierContext ctx) {
        // Keeps the identifier's raw text as its name; no lookup is done.
        IdentifierExpression result = new IdentifierExpression();
        result.setName(ctx.getText());
        return result;
    }

    @Override
    public final Object visitSoundsLikePredicate(SoundsLikePredicateContext ctx) {
        SoundsLike result = new SoundsLike();
        visit(ctx.expression(0));
        visit(ctx.expression(1));
        return result;
    }

    @Override
    public final Object visitSubqueryComparisonPredicate(SubqueryComparisonPredicateContext ctx) {
        // The compared value, the subquery and the operator are set in that order, and the
        // operator is mapped through toComparisonOperator.
        QuantifiedComparison result = new SubqueryComparison();
        result.setValue( (ValueExpression) visit(ctx.getRuleContext(ExpressionContext.class, 0)));
        result.setSubquery( (QueryExpression) visit(ctx.getRuleContext(SelectStatementContext.class, 0)));
        result.setOperator(toComparisonOperator(ctx.getRuleContext(ComparisonOperatorContext.class, 0)));
        return result;
    }

    @Override
    public final Object visitExistsExpressionAtom(ExistsExpressionAtomContext ctx) {
        // EXISTS keeps the whole QueryExpression of its select statement.
        Exists result = new Exists();
        result.setSubquery((QueryExpression) visit(ctx.getRuleContext(SelectStatementContext.class, 0)));
        return result;
    }

    @Override
    public final Object visitOrderByExpression(OrderByExpressionContext ctx) {
        Scope oldSelectScope = this.currentScope;
        SortItem result;
        result = new SortItem();
        ValueExpression expression = (ValueExpression) visit(ctx.getRuleContext(ExpressionContext.class, 0));
        result.setExpression(expression);

        // A numeric item refers to a position in the select list
        if (expression instanceof NumericLiteral && currentQuery instanceof SelectQuery){
            Integer index = Integer.valueOf(((NumericLiteral) expression).getValue());
            SelectItem selectItem = (SelectItem) ((SelectQuery)currentQuery).getSelectItems().get(index - 1);
             if (selectItem instanceof ExpressionSelectItem && ((ExpressionSelectItem) selectItem).getExpression() instanceof ValueExpressionColumn) {
                 result.setExpression(((ExpressionSelectItem) selectItem).getExpression());
            }
         }

        if (ctx.getToken(SqlLexer.DESC, 0) != null){
            result.setOrder(SortOrder.DESC);
            result.setDescending(true);
        } else {
            result.setOrder(SortOrder.ASC);
            result.setDescending(false);
        }

        this.currentScope = oldSelectScope;
        return result;
    }

    @Override
    public final Object visitGenericFunction(GenericFunctionContext ctx) {
        FunctionCall function = new ScalarFunction();
        if (ctx.getChild(0) != null)
            function.setName(ctx.getChild(0).getText());
        function.getArguments().addAll(buildFunctionArguments(ctx.getRuleContext(FunctionArgsContext.class, 0)));
        return function;
    }

    @Override
    public final Object visitLogicalCondition(LogicalConditionContext ctx) {

        LogicalCondition condition = new BooleanCondition();
        condition.setLeft((Condition)visit(ctx.condition(0)));
        condition.setRight((Condition)visit(ctx.condition(1)));
        LogicalOperatorContext operatorContext = ctx.getRuleContext(LogicalOperatorContext.class, 0);
        LogicalOperator operator;
        if (operatorContext.getToken(SqlLexer.OR, 0) != null) {
            operator = LogicalOperator.OR;
        } else {
            operator = LogicalOperator.AND;
        }
        condition.setOperator(operator);
        return condition;
    }

    @Override
    public final Object visitSimpleCase(SimpleCaseContext ctx) {
        SimpleCase result;
        result = new SimpleCaseExpression();
        result.setOperand((ValueExpression) visit(ctx.getRuleContext(ExpressionContext.class, 0)));
        result.getWhenClauses().addAll(visitAll(ctx.getRuleContexts(SimpleWhenContext.class), SimpleWhen.class));
        ValueExpression elseResult = visitAs(ctx.elseExpression, ValueExpression.class);

        CaseElse caseElse = new CaseElse();
        caseElse.setResult(elseResult);
        result.setElse(caseElse);
        return result;
    }

    @Override
    public final Object visitQueryExpression(QueryExpressionContext ctx) {
        return buildQueryExpression(ctx);
    }

    @Override
    public final Object visitStar(StarContext ctx) {
        return new AllColumns();
    }

    @Override
    public final Object visitNestedAtom(NestedAtomContext ctx) {
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitExpressionListAtom(ExpressionListAtomContext ctx) {
        ExpressionList expressionList;
        expressionList = new ExpressionList();
        expressionList.getArguments().addAll(visitAll(ctx.getRuleContexts(ExpressionAtomContext.class), ValueExpression.class));
        return expressionList;
    }

    @Override
    public final Object visitIntegerLiteral(IntegerLiteralContext ctx) {
        return new Constant(ctx.getText());
    }

    @Override
    public final Object visitTableName(TableNameContext ctx) {
        return resolveTableName(ctx);
    }

    @Override
    public final Object visitTableSourcesItem(TableSourcesItemContext ctx) {
        return (Named) visitChildren(ctx);
    }

    @Override
    public final Object visitCompositeExpression(CompositeExpressionContext ctx) {
        CompositeExpression result = new CompositeExpression();
        if(ctx.secondExpression!=null){
            visit(ctx.secondExpression);
        }
        if(ctx.firstExpression!=null){
            visit(ctx.firstExpression);
        }
        if(ctx.fourthExpression!=null){
            visit(ctx.fourthExpression);
        }
        if(ctx.thirdExpression!=null){
            visit(ctx.thirdExpression);
        }
        return result;
    }

    @Override
    public final Object visitMultipleUpdateStatement(MultipleUpdateStatementContext ctx) {
        UpdateStatement q;
        q = new Update();
        q.getTables().addAll(visitAll(ctx.getRuleContext(TableSourcesContext.class, 0).getRuleContexts(TableSourceContext.class), TableExpression.class));
        q.setWhere(visitAs(ctx.getRuleContext(ConditionContext.class, 0), Condition.class));
        return q;
    }

    @Override
    public final Object visitLiteralExpression(LiteralExpressionContext ctx) {
        return (Named) visit(ctx.getRuleContext(LiteralContext.class, 0));
    }

    @Override
    public final Object visitBooleanLiteral(BooleanLiteralContext ctx) {
        Constant valueExpression = new Constant(ctx.getText());
        new BooleanType();
        return valueExpression;
    }

    @Override
    public final Object visitGroupByItem(GroupByItemContext ctx) {
        return resolveOrdinalColumn(ctx);
    }

    @Override
    public final Object visitIntervalExpression(IntervalExpressionContext ctx) {
        ValueExpression vExpression = (ValueExpression) visit(ctx.getRuleContext(ExpressionContext.class, 0));
        new IntervalType();
        return vExpression;
    }

    @Override
    public final Object visitFunctionWithName(FunctionWithNameContext ctx) {
        FunctionCall function = new ScalarFunction();
        String name = ctx.getRuleContext(FunctionNameContext.class, 0).getText();
        function.setName(name);
        function.getArguments().addAll(buildFunctionArguments(ctx.getRuleContext(FunctionArgsContext.class, 0)));
        return function;
    }

    @Override
    public final Object visitSimpleWhen(SimpleWhenContext ctx) {
        SimpleWhen result;
        result = new SimpleWhenClause();
        result.setValue((ValueExpression) visit(ctx.whenExpression));
        result.setResult((ValueExpression) visit(ctx.thenExpression));
        return result;
    }

}
