/*
 * Turns parsed SQL statements into per-table index candidates. applyConfig fills two name-keyed
 * maps with Schema objects and the Table objects each one holds, and loadStatistics supplies
 * optional column statistics. findCandidates then walks each statement and each query inside it,
 * and resolves every column reference through registerColumn into a numbered set of the
 * IndexCandidate kept for its table in a StatementColumns. markFilters and markFilterNode place
 * WHERE and HAVING columns in sets 0 to 3, the select, group and order helpers use sets 5 and 6,
 * estimateSelectivity weights equality columns, and markJoinStrategies records each table's side
 * of an outer join. filterCandidates groups the resulting candidates by table, keeps copies that
 * fit the requested mode and prunes those that cover another, so applyConfig and loadStatistics
 * must run before findCandidates for configured columns and weights to be used.
 */
package com.dranenex.sqllab.indexadvisor.analysis2;

import com.dranenex.sqllab.foundation.ast.BetweenPredicate;
import com.dranenex.sqllab.foundation.ast.ColumnRef;
import com.dranenex.sqllab.foundation.ast.ComparisonOperator;
import com.dranenex.sqllab.foundation.ast.ComparisonPredicate;
import com.dranenex.sqllab.foundation.ast.CompoundCondition;
import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.DeleteStatement;
import com.dranenex.sqllab.foundation.ast.ExistsPredicate;
import com.dranenex.sqllab.foundation.ast.Expression;
import com.dranenex.sqllab.foundation.ast.GroupByItem;
import com.dranenex.sqllab.foundation.ast.InPredicate;
import com.dranenex.sqllab.foundation.ast.InsertStatement;
import com.dranenex.sqllab.foundation.ast.JoinType;
import com.dranenex.sqllab.foundation.ast.JoinedTable;
import com.dranenex.sqllab.foundation.ast.LikePredicate;
import com.dranenex.sqllab.foundation.ast.LogicalOperator;
import com.dranenex.sqllab.foundation.ast.NestedJoin;
import com.dranenex.sqllab.foundation.ast.NullPredicate;
import com.dranenex.sqllab.foundation.ast.NumericLiteral;
import com.dranenex.sqllab.foundation.ast.OrderByItem;
import com.dranenex.sqllab.foundation.ast.ParenthesizedCondition;
import com.dranenex.sqllab.foundation.ast.Predicate;
import com.dranenex.sqllab.foundation.ast.Query;
import com.dranenex.sqllab.foundation.ast.QueryExpression;
import com.dranenex.sqllab.foundation.ast.RowInPredicate;
import com.dranenex.sqllab.foundation.ast.SearchClause;
import com.dranenex.sqllab.foundation.ast.SelectColumn;
import com.dranenex.sqllab.foundation.ast.SelectItem;
import com.dranenex.sqllab.foundation.query.impl.SelectStatement;
import com.dranenex.sqllab.foundation.ast.Statement;
import com.dranenex.sqllab.foundation.ast.StringLiteral;
import com.dranenex.sqllab.foundation.ast.TableReference;
import com.dranenex.sqllab.foundation.ast.TableSource;
import com.dranenex.sqllab.foundation.ast.UpdateStatement;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Schema;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.foundation.model.impl2.RelationImpl;
import com.dranenex.sqllab.foundation.model.impl2.TableImpl;
import com.dranenex.sqllab.foundation.value.Value;
import com.dranenex.sqllab.foundation.statistics.HistogramBucket;
import com.dranenex.sqllab.foundation.statistics.IndexKey;
import com.dranenex.sqllab.foundation.statistics.IndexStatistics;
import com.dranenex.sqllab.indexadvisor.analysis.QueryAnalyzer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Holds no per-statement state: everything a call to findCandidates produces goes into fresh
 * StatementColumns objects, while the two maps and the statistics are shared by all later calls
 * until applyConfig or loadStatistics changes them.
 */
public final class IndexAdvisorImpl implements CandidateFinder {
    /**
     * Maps a Schema name to every Schema registered under that name, in the order applyConfig saw
     * them; registerColumn resolves a table source by looking up its name here.
     */
    private HashMap<String, List<Schema>> tablesByName;
    /**
     * Keyed by Schema name, a dot and the name of one of its Table entries, for example "t1.id",
     * which is the same key registerColumn builds from a column reference.
     */
    private HashMap<String, List<Table>> columnsByName;
    /**
     * Stays null until loadStatistics is called, and estimateSelectivity returns at once while it
     * is null, so no weights are set before then.
     */
    private Map<String, IndexStatistics> statistics = null;

    // Logging
    static { PropertyConfigurator.configure("config/log4j.properties"); }
    /**
     * The logger takes the category of the CandidateFinder interface, so its level is set under
     * that name in the properties file loaded by the static block above, a path log4j resolves
     * against the working directory.
     */
    private static Logger logger = Logger.getLogger(CandidateFinder.class);

    // Test cases
    static {
        String[] testStatements = {
            "select t1.c3, avg(t2.c4) from t1 left join t2 on t1.id = t2.id where t1.name='jdoe' and t2.id in(select id from t1 group by id) group by t1.c3;",
            "select t1.c3 from t1 where t1.name='jdoe' and t1.id=10",
            "insert into t3(t3c1, t3c2) select t1.c3, avg(t2.c4) from t1 left join t2 on t1.id = t2.id where t1.name='jdoe' and t2.id = 10;"
        };
    }
    
    /**
     * Both maps start empty, so until applyConfig runs every column reference resolves to a new
     * RelationImpl and TableImpl built on the spot in registerColumn.
     */
    public IndexAdvisorImpl () {
        this.tablesByName = new HashMap<String, List<Schema>>();
        this.columnsByName = new HashMap<String, List<Table>>();
    }

    /**
     * Every Relation must be a Schema, or the cast throws ClassCastException. Schemas with the
     * same name are appended to one list, and columns are indexed by table name, a dot and column
     * name. registerColumn only ever reads the first entry of each list.
     */
    @Override
    public final void applyConfig(List<Relation> listSchema) {
        for (Relation tmpRelation : listSchema) {
            //Store table info to hashmap
            List<Schema> tmpListSchema = null;
            // Each element is cast, so a Relation that is not a Schema throws ClassCastException
            // and ends the loop with the earlier entries already stored.
            Schema schema = (Schema) tmpRelation;

            // The lookup and the assignment share one condition, so an existing list for a
            // repeated name is extended in place rather than replaced.
            if ((tmpListSchema = tablesByName.get(schema.getName())) != null)
                tmpListSchema.add(schema);
            else {
                tmpListSchema = new ArrayList<Schema>();
                tmpListSchema.add(schema);
                tablesByName.put(schema.getName(), tmpListSchema);
            }
            //Store column info to hashmap
            for (Object element : schema.getTables()) {
                // Each entry of getTables is taken as a column of this schema; a non-Table element
                // throws ClassCastException.
                Table column = (Table) element;
                List<Table> tmpListColumn = null;
                // A second Schema with the same name appends its columns to the lists already
                // under the same keys, so registerColumn, which reads index 0, keeps seeing the
                // column from the first Schema.
                if ((tmpListColumn = columnsByName.get(schema.getName() + "." + column.getName())) != null)
                    tmpListColumn.add(column);
                else {
                    tmpListColumn = new ArrayList<Table>();
                    tmpListColumn.add(column);
                    columnsByName.put(schema.getName() + "." + column.getName(), tmpListColumn);
                }
            }
        }
    }

    @Override
    public final void loadStatistics(Map<String, IndexStatistics> statistics) {
        // Keeps the caller's map itself, not a copy, so later changes to it are seen by
        // estimateSelectivity; passing null switches estimation off again.
        this.statistics = statistics;
    }

    /**
     * Builds one StatementColumns for each analysed unit. A top-level SELECT, DELETE or UPDATE
     * gets one with its filters and, except for UPDATE, its group-by columns. Then each query from
     * querySpecsOfStatement gets one with filters, joins, having, columns, group-by, select
     * list, join strategy and the enclosing ORDER BY. A null statement returns an immutable empty
     * list.
     */
    @Override
    public final List<StatementColumns> findCandidates(Statement statement) {
        // Initial list
        if (statement == null)
            return Collections.EMPTY_LIST;      
        // A top-level SELECT, DELETE or UPDATE adds one entry here, and each query found below
        // adds one more, so the result size is the number of queries plus one for those statement
        // kinds.
        List<StatementColumns> listCandidates = new ArrayList<StatementColumns>();
   
        if (statement instanceof SelectStatement) {
            StatementColumns statementColumns = new StatementColumns();
            SelectStatement selectstatement = (SelectStatement) statement;
            // Mark the filter columns
            markFilters(selectstatement.getWhere(), statementColumns);
            // Mark the group by columns
            markGroupColumns(selectstatement.getGroupByItems(), statementColumns);
            listCandidates.add(statementColumns);
        } else if (statement instanceof DeleteStatement) {
            StatementColumns statementColumns = new StatementColumns();
            DeleteStatement deletestatement = (DeleteStatement) statement;
            // Mark the filter columns
            markFilters(deletestatement.getWhere(), statementColumns);
            // Mark the group by columns
            markGroupColumns(deletestatement.getGroupByItems(), statementColumns);
            listCandidates.add(statementColumns);            
        } else if (statement instanceof UpdateStatement) {
            // UPDATE gets only its WHERE marked; no group-by columns are read for it.
            StatementColumns statementColumns = new StatementColumns();   
            UpdateStatement updatestatement = (UpdateStatement) statement;
            // Mark the filter columns
            Condition whereClause = updatestatement.getWhere();
            markFilters(whereClause, statementColumns);
            listCandidates.add(statementColumns);      
        }
        
        // Every query returned here gets its own StatementColumns, and the loop below reads its
        // parts in a fixed order, ending with the join strategies.
        Set<? extends Query> selectStatements = QueryAnalyzer.querySpecsOfStatement(statement);
        for (final Query selectStatement : selectStatements) {
            StatementColumns statementColumns = new StatementColumns();   

            // Mark the filter columns
            Condition whereClause = null;
            
            // A query that is also a Statement takes its WHERE from the matching statement type;
            // for an INSERT it comes from the source body only when that body is a Query, and
            // otherwise stays null.
            if (selectStatement instanceof Statement) {
                Statement outerStatement = (Statement) selectStatement;
                SelectStatement tmpStatement = null;
                DeleteStatement delStatement = null;
                InsertStatement insertStatement = null;
                UpdateStatement updateStatement = null;
                
                if (outerStatement instanceof SelectStatement) {
                    tmpStatement = (SelectStatement) outerStatement; 
                    whereClause = tmpStatement.getWhere();
                }
                else if (outerStatement instanceof DeleteStatement) {
                    delStatement = (DeleteStatement) outerStatement;
                    whereClause = delStatement.getWhere();                    
                }
                else if (outerStatement instanceof InsertStatement) {
                    insertStatement = (InsertStatement) outerStatement;
                    QueryExpression source = insertStatement.getSource();
                    if (source != null && source.getBody() instanceof Query) {
                        whereClause = ((Query) (source.getBody())).getWhere();
                    }
                }
                else if (outerStatement instanceof UpdateStatement) {
                    updateStatement = (UpdateStatement) outerStatement;
                    whereClause = updateStatement.getWhere();
                }
            }
            else if (selectStatement instanceof Query) {
                if (selectStatement != null)
                    whereClause = selectStatement.getWhere();
            }

            // A null clause is ignored by markFilters, so a query without WHERE simply adds no
            // filter columns.
            markFilters(whereClause, statementColumns);
            
            // 0. Mark join columns
            Set<ColumnRef> joinColumns = QueryAnalyzer.columnsOfCondition(QueryAnalyzer.joinConditionOfQuery(selectStatement));
            // The join condition's columns go through markColumns, which registers them at
            // priority 6, the same set used for the general columns in step 3, not the priority 3
            // that markFilterNode gives a column-to-column equality.
            markColumns(joinColumns, statementColumns);
            
            // 2.1 Mark having columns (in some sense, they can be considered as equal column)
            Condition having = null;
            
            Object sourceBody = null;

            // HAVING is only read from the source body of an INSERT or from a query that is not a
            // Statement, so a query that is another Statement type keeps having at null here.
            if (selectStatement instanceof Statement) {
                Statement tmpStatement = (Statement) selectStatement;
                if (tmpStatement instanceof InsertStatement) {

                    InsertStatement insertStatement = (InsertStatement) tmpStatement;
                    QueryExpression source = insertStatement.getSource();
                    
                    if (source != null && source.getBody() instanceof Query) {
                        sourceBody = source.getBody();
                        having = ((Query) sourceBody).getHaving();
                    }
                }
            } else if (selectStatement instanceof Query) {
                if (selectStatement != null)
                    having = selectStatement.getHaving();
            }
            
            // HAVING goes through the same rules as WHERE, so for example HAVING t1.c3 = 5
            // registers t1.c3 at priority 0 like a WHERE equality would.
            markFilters(having, statementColumns);

            // 3. Mark table columns 
            markColumns(QueryAnalyzer.columnsOfQuery(selectStatement), statementColumns);

            // 4. Mark the group by columns
            markGroupColumns(selectStatement.getGroupBy(), statementColumns);
             
            // 5. Mark select columns
            markSelectColumns(selectStatement.getSelectItems(), statementColumns);
            
            // 6. Join strategy of the FROM terms.
            markJoinStrategies(selectStatement, statementColumns);


            // When the query sits inside a QueryExpression, that expression's ORDER BY list is
            // passed to markGroupColumns, which handles OrderByItem entries alongside GroupByItem
            // ones.
            if (selectStatement.getContainer() != null && selectStatement.getContainer() instanceof QueryExpression) {
                QueryExpression setOperation = (QueryExpression) selectStatement.getContainer();
                if (setOperation.getOrderBy() != null)
                    markGroupColumns(setOperation.getOrderBy(), statementColumns);
            }
            
            // The entry is added even when no column was registered, in which case it holds no
            // candidates and toString returns an empty string.
            listCandidates.add(statementColumns);
            logger.debug(statementColumns.toString());
        }
        return listCandidates;
    }
    
    /**
     * A null set is ignored, elements that are not ColumnRef are skipped, and every column is
     * registered at priority 6.
     */
    private void markColumns(Set<?> queryElements, StatementColumns statementColumns) {
        if (queryElements == null)
            return;
        
        for (Object tmpElement : queryElements) {
            if (tmpElement instanceof ColumnRef) {
                registerColumn((ColumnRef) tmpElement, statementColumns, 6);
            }
        }
    }
    
    /**
     * Called last for each query in findCandidates. markJoinStrategy skips tables that have no
     * candidate yet, so a column registered after this call would leave its table at strategy 0.
     */
    private void markJoinStrategies(Query node, StatementColumns statementColumns) {
        if (node != null) {
            // Every FROM item is cast to TableSource and starts at strategy 0, so a
            // non-TableSource item throws ClassCastException.
            List<?> terms = node.getFromItems();
            for(Object term : terms )
                markJoinStrategy((TableSource)term, statementColumns, 0);
        }       
    }

    /**
     * Strategy 0 means no outer join reached the table, 1 marks the preserved side of a LEFT or
     * RIGHT join and 2 the null-supplying side; for t1 LEFT JOIN t2 this gives t1 strategy 1 and
     * t2 strategy 2. The loop lets a FULL join continue with its right child in place of another
     * recursive call.
     */
    private void markJoinStrategy(TableSource tableSource, StatementColumns statementColumns, int strategy) {
        while (true) {
            // Only a plain table name reaches a candidate; any other source kind, for example a
            // derived table, falls to the final else and is left alone.
            if (tableSource instanceof com.dranenex.sqllab.foundation.ast.TableName) {
                
                // Only tables that already have a candidate get their strategy raised.
                if(statementColumns.getCandidate(tableSource.getName()) == null)
                    break;
                
                // The strategy is only ever raised, so a table that is inner in one join and the
                // null-supplying side of another ends at 2 whatever the order of the visits.
                if (statementColumns.getCandidate(((TableReference) tableSource).getName()).getStrategy() < strategy)
                    statementColumns.getCandidate(((TableReference) tableSource).getName()).setStrategy(strategy);
                break;
            } else if (tableSource instanceof NestedJoin) {
                // Brackets do not change the strategy; the inner source is visited with the value
                // passed in.
                NestedJoin nestedJoin = (NestedJoin) tableSource;
                  markJoinStrategy(nestedJoin.getInner(), statementColumns, strategy);
                break;
            } else if (tableSource instanceof JoinedTable) {
                JoinedTable join = (JoinedTable) tableSource;
                TableSource leftChild = join.getLeft();
                TableSource rightChild = join.getRight();

                // INNER and CROSS joins pass the incoming strategy down unchanged to both sides.
                if (join.getJoinType() == JoinType.INNER || join.getJoinType() == JoinType.CROSS) {
                    markJoinStrategy(leftChild, statementColumns, strategy);
                    markJoinStrategy(rightChild, statementColumns, strategy);
                    break;
                } else if (join.getJoinType() == JoinType.LEFT) {
                    // The preserved side only takes 1 when nothing above set a strategy; inside an
                    // outer null-supplying side it inherits that 2, for example a in (a LEFT JOIN
                    // b) on the right of another LEFT JOIN gets 2.
                    if (strategy == 0)
                        markJoinStrategy(leftChild, statementColumns, 1);
                    else
                        markJoinStrategy(leftChild, statementColumns, strategy);
                    markJoinStrategy(rightChild, statementColumns, 2);
                    break;
                } else if (join.getJoinType() == JoinType.RIGHT) {
                    markJoinStrategy(leftChild, statementColumns, 2);
                    if (strategy == 0)
                        markJoinStrategy(rightChild, statementColumns, 1);
                    else
                        markJoinStrategy(rightChild, statementColumns, strategy);
                    break;
                } else if (join.getJoinType() == JoinType.FULL) {
                    // Both sides of a FULL join are null-supplying, so the left child is visited
                    // with 2 and the loop repeats on the right child with strategy set to 2.
                    markJoinStrategy(leftChild, statementColumns, 2);
                    strategy = 2;
                    tableSource = rightChild;
                } else
                    break;
            } else {
                break;
            }
        }
    }

    /**
     * Two passes decide the set: the first finds whether the ColumnRef items name more than one
     * qualifier, and the second registers all of them at 6 if so or at 5 if not. For select t1.a,
     * t2.b both go to 6; for select t1.a, t1.b both go to 5. Items that are not plain column
     * references are skipped in both passes.
     */
    private void markSelectColumns(List<SelectItem> selectColumns, StatementColumns statementColumns) {
        if (selectColumns == null) return;
        String tableAlias = null;
        boolean mulTable = false;
       
        for (SelectItem tmpElement : selectColumns) {
            if (tmpElement instanceof SelectColumn) {
                SelectColumn selectColumn = (SelectColumn) tmpElement;
                if (selectColumn.getExpression() instanceof ColumnRef) {
                    ColumnRef columnRef = (ColumnRef) selectColumn.getExpression();
                    if (tableAlias == null)
                        tableAlias = columnRef.getQualifier().getName();
                    else if (!tableAlias.equals(columnRef.getQualifier().getName())) {
                        // The first qualifier that differs from the first one seen settles the
                        // answer, so the rest of the list need not be read.
                        mulTable = true;
                        break;
                    }
                }
            }
        }
        
        // Every ColumnRef item gets the same priority from the first pass, unlike
        // markGroupColumns, where the choice changes part way through the list.
        for (SelectItem tmpElement : selectColumns) {
            if (tmpElement instanceof SelectColumn) {
                SelectColumn selectColumn = (SelectColumn) tmpElement;
                if (selectColumn.getExpression() instanceof ColumnRef)
                    if(mulTable)
                        registerColumn((ColumnRef)selectColumn.getExpression(), statementColumns, 6);
                    else
                        registerColumn((ColumnRef)selectColumn.getExpression(), statementColumns, 5);
            }
        }
    }

    /**
     * The qualifier check runs as the items are registered, so items before the first differing
     * qualifier stay at 5 and that one and all later ones go to 6: for GROUP BY t1.a, t2.b, t1.c
     * this gives t1.a 5, t2.b 6 and t1.c 6. Accepts GroupByItem and OrderByItem entries and skips
     * anything else.
     */
    @SuppressWarnings("unchecked")
    private void markGroupColumns(List<?> groupColumns, StatementColumns statementColumns) {
        if (groupColumns == null) return;
        String tableAlias = null;
        boolean mulTable = false;
        
        for (Object tmpColumn : groupColumns) {   
            if (tmpColumn instanceof GroupByItem) {
                GroupByItem groupByColumn = (GroupByItem) tmpColumn;
                Expression expr = groupByColumn.getExpression();
                if (expr instanceof ColumnRef) {
                    if (tableAlias == null)
                        tableAlias = ((ColumnRef) expr).getQualifier().getName();
                    else if (!tableAlias.equals(((ColumnRef) expr).getQualifier().getName()))
                        mulTable = true;
                    registerColumn((ColumnRef) expr, statementColumns, mulTable ? 6 : 5);
                }
            }
            else if(tmpColumn instanceof OrderByItem) {
                OrderByItem orderByElement = (OrderByItem) tmpColumn;
                // An ORDER BY entry wraps its expression in an item, so it is read one level
                // deeper than a GROUP BY entry.
                Expression expr = orderByElement.getItem().getExpression();

                if (expr instanceof ColumnRef) {
                    if (tableAlias == null)
                        tableAlias = ((ColumnRef) expr).getQualifier().getName();
                    else if (!tableAlias.equals(((ColumnRef) expr).getQualifier().getName()))
                        mulTable = true;
                    registerColumn((ColumnRef) expr, statementColumns, mulTable ? 6 : 5);
                }
            }
        }
    }

    /**
     * Walks only conjunctions: brackets are unwrapped and both sides of an AND are marked. Any
     * other compound operator, such as OR, drops the whole subtree, so none of its columns are
     * registered, and a Condition that is neither kind nor a Predicate is ignored.
     */
    private void markFilters(Condition filter, StatementColumns statementColumns) {
        if (filter == null) return;
        if (filter instanceof ParenthesizedCondition) {
            markFilters(((ParenthesizedCondition) filter).getInner(), statementColumns);
        } else if (filter instanceof CompoundCondition) {
            if (((CompoundCondition) filter).getOperator() != LogicalOperator.AND)
                return;
            markFilters(((CompoundCondition) filter).getLeft(), statementColumns);
            markFilters(((CompoundCondition) filter).getRight(), statementColumns);
        } else if (filter instanceof Predicate) {
            markFilterNode((Predicate) filter, statementColumns);
        }
    }

    /**
     * Sorts one predicate's columns by the priority given to registerColumn: 0 for equality, IN,
     * and IS NULL on a single column; 1 for not-equal to a literal, LIKE without a leading
     * wildcard and BETWEEN; 3 for both columns of a column-to-column equality; and 2 for every
     * column of any other predicate, including <, > and the negated forms.
     */
    private void markFilterNode(Predicate node, StatementColumns statementColumns) {
        if (node instanceof ComparisonPredicate) {
            ComparisonPredicate predicate = (ComparisonPredicate) node;

            // Equal and negated not-equal predicates mark equality columns.
            if (predicate.getOperator() == ComparisonOperator.EQUAL && !predicate.isNegated()
                    || predicate.getOperator() == ComparisonOperator.NOT_EQUAL && predicate.isNegated()) {
                // If the left term of predicate is column and the right term of predicate is some value, 
                // the left column could have an equal relationship.
                if (predicate.getLeft() instanceof ColumnRef && !(predicate.getRight() instanceof ColumnRef)) {
                    // registerColumn returns null when the column's table cannot be resolved and a
                    // ColumnScore for priorities 0 to 3, so the check lets only a registered score
                    // be weighted.
                    Object registeredColumn = registerColumn((ColumnRef) predicate.getLeft(),statementColumns, 0);
                    if (registeredColumn != null && ((registeredColumn instanceof ColumnScore)))
                        estimateSelectivity(predicate, registeredColumn, predicate.getRight());
                } else if (predicate.getRight() instanceof ColumnRef && !(predicate.getLeft() instanceof ColumnRef)) {
                    Object registeredColumn = registerColumn((ColumnRef) predicate.getRight(),statementColumns, 0);
                    if (registeredColumn != null && ((registeredColumn instanceof ColumnScore)))
                        estimateSelectivity(predicate, registeredColumn, predicate.getLeft());
                } else if (predicate.getLeft() instanceof ColumnRef && predicate.getRight() instanceof ColumnRef) {
                    // Both columns of an equality such as t1.id = t2.id are registered at 3, and
                    // each gets a selectivity estimate with the other column as operand, which for
                    // EQUAL falls to the average frequency case.
                    ColumnRef leftColumnRef = (ColumnRef) predicate.getLeft();
                    ColumnRef rightColumnRef = (ColumnRef) predicate.getRight();
                    Object registeredColumn = registerColumn(leftColumnRef, statementColumns, 3);                    
                    if (registeredColumn != null && ((registeredColumn instanceof ColumnScore)))
                        estimateSelectivity(predicate, registeredColumn, rightColumnRef);
                    registeredColumn = registerColumn(rightColumnRef, statementColumns, 3);
                    if (registeredColumn != null && ((registeredColumn instanceof ColumnScore)))
                        estimateSelectivity(predicate, registeredColumn, leftColumnRef);
                } else
                    markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(predicate), statementColumns, 2);
            } else if (predicate.getOperator() == ComparisonOperator.NOT_EQUAL && !predicate.isNegated()) {
                // Only a comparison against a literal string or number counts as a range column
                // here; NOT_EQUAL between two columns or against any other expression falls to
                // priority 2.
                if (predicate.getLeft() instanceof ColumnRef && (predicate.getRight() instanceof StringLiteral || predicate.getRight() instanceof NumericLiteral)) {
                    registerColumn((ColumnRef) predicate.getLeft(),statementColumns, 1);
                } else if (predicate.getRight() instanceof ColumnRef && (predicate.getLeft() instanceof StringLiteral || predicate.getLeft() instanceof NumericLiteral)) {
                    registerColumn((ColumnRef) predicate.getRight(),statementColumns, 1);
                } else
                    markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(predicate), statementColumns, 2);
            } else {
                markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(predicate), statementColumns, 2);
            }
        } else if (node instanceof LikePredicate) {
            LikePredicate predicate = (LikePredicate) node;
            if (predicate.hasLeadingWildcard() == false && predicate.getExpression() instanceof ColumnRef)
                registerColumn((ColumnRef) predicate.getExpression(), statementColumns, 1);
            else
                markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(predicate), statementColumns, 2);
        } else if (node instanceof InPredicate) {
            InPredicate predicate = (InPredicate) node;
            // The two flags cancel out: NOT IN that is itself negated, or plain IN, both mean
            // membership and can use the column at priority 0, while a single negation sends every
            // column to 2.
            if ((predicate.isNotIn() == true && predicate.isNegated() == true)
                    || (predicate.isNotIn() == false && predicate.isNegated() == false)) {
                if (predicate.getExpression() instanceof ColumnRef)
                    registerColumn((ColumnRef) predicate.getExpression(), statementColumns, 0);
                else
                    markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(predicate), statementColumns, 2);
            } else
                markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(predicate), statementColumns, 2);
        } else if (node instanceof RowInPredicate) {
            RowInPredicate predicate = (RowInPredicate) node;
            if ((predicate.isNotIn() == true && predicate.isNegated() == true)
                    || (predicate.isNotIn() == false && predicate.isNegated() == false)) {
                List<?> list = predicate.getExpressions();

                // The first element that is not a ColumnRef returns from the method, so earlier
                // columns in the row stay registered at 0 and the rest of the list is not read.
                for (Object tmp_column : list) {
                    if (!(tmp_column instanceof ColumnRef))
                        return;
                    registerColumn( (ColumnRef)tmp_column, statementColumns, 0);
                }
            } else
                markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(predicate), statementColumns, 2);
        } else if (node instanceof ExistsPredicate) {
            markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(node), statementColumns, 2);
        } else if (node instanceof NullPredicate) {
            NullPredicate predicate = (NullPredicate) node;
            // Only IS NULL on a plain column registers at 0; IS NOT NULL and IS NULL on any other
            // expression send their columns to 2.
            if (predicate.isNegated() == false && predicate.getExpression() instanceof ColumnRef)
                registerColumn((ColumnRef) predicate.getExpression(), statementColumns, 0);
            else
                markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(predicate), statementColumns, 2);
        } else if (node instanceof BetweenPredicate) {
            BetweenPredicate predicate = (BetweenPredicate) node;
            if (predicate.isNegated() == false && predicate.getExpression() instanceof ColumnRef)
                registerColumn((ColumnRef) predicate.getExpression(), statementColumns, 1);
            else
                markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(predicate), statementColumns, 2);
        } else {   
            markColumnSet(QueryAnalyzer.collectPredicateRefsNoNull(node), statementColumns, 2);
        }
    }

    /**
     * Sets the ColumnScore's weight to the expected number of matching rows divided by the total
     * rows, for example 50 matching of 1000 rows gives 0.05. No statistics, no entry for the
     * column or zero rows or frequency leave the weight untouched.
     */
    private void estimateSelectivity (ComparisonPredicate predicate, Object columnScore, Expression operand ) {
        if (statistics == null)
            return;
        long maxFrequency = 0;
        // The key joins the column's table qualified name and the column name with a dot and is
        // upper-cased, so the statistics map must use upper-case keys in the same form to be
        // found.
        String mainKey = ((ColumnScore)columnScore).getColumn().getSchema().getQualifiedName().concat(".").concat(((ColumnScore)columnScore).getColumn().getName());
        mainKey = mainKey.toUpperCase();
        IndexStatistics indexStatistics = statistics.get(mainKey);
        if(indexStatistics != null) {
                    
            // Returning here keeps the average case and the final weight from dividing by zero.
            if(indexStatistics.getTotalRows() == 0 || indexStatistics.getTotalFrequency() == 0)
                return;
            
            // Only EQUAL is estimated, so any other operator leaves maxFrequency at 0 and the
            // weight at 0. A non-string operand, including another column, takes the average
            // totalRows / totalFrequency in integer division, e.g. 1000 / 300 = 3.
            if (predicate.getOperator() == ComparisonOperator.EQUAL) {
                if(operand instanceof StringLiteral) {
                    String tmpValue = ((StringLiteral)operand).getValue();
                    Value value = null;
                    // The key holds just this one column, and its value is the literal parsed for
                    // that column's type.
                    IndexKey indexKey = new IndexKey();
                    List<Table> columns = new ArrayList<Table>();      
                    columns.add(((ColumnScore)columnScore).getColumn());
                    indexKey.setColumns(columns);
                    try {
                        // A literal that fails to parse prints its stack trace and leaves the key
                        // with no value, and the lookups below still run with that key.
                        value = QueryAnalyzer.parseValue(((ColumnScore)columnScore).getColumn(), tmpValue);
                        indexKey.getValues().add(value);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The value with the largest frequency is checked first, then the exact
                    // frequency map, then the histogram buckets, and only when there are no
                    // buckets is the leftover average used.
                    if (indexStatistics.getMaxKey() != null && indexStatistics.getMaxKey().equals(indexKey)) {
                        maxFrequency = indexStatistics.getMaxBucketFrequency();
                    } else if ( indexStatistics.getFrequencyMap() != null && indexStatistics.getFrequencyMap().get(indexKey) != null) {
                        maxFrequency = indexStatistics.getFrequencyMap().get(indexKey);
                    } else {
                        if (indexStatistics.getBuckets() != null && indexStatistics.getBuckets().size() != 0) {
                            for (HistogramBucket bucket : indexStatistics.getBuckets()) {
                                // Bucket ranges include the lower bound and exclude the upper one;
                                // the first matching bucket ends the search, and a key in no
                                // bucket leaves maxFrequency at 0 and so sets the weight to 0.
                                if (indexKey.compareKeys(bucket.getLowerBound()) >= 0 && indexKey.compareKeys(bucket.getUpperBound()) < 0){
                                    if(bucket.getMaxKey() != null && bucket.getMaxKey().equals(indexKey)) {
                                        //Case 4
                                        maxFrequency = bucket.getFrequency();
                                    } else {
                                        //Case 5
                                        maxFrequency = bucket.getRowCount()/bucket.getSampleCount();
                                    }
                                    break;
                                }
                            }
                        
                        }
                        else {
                            // The counts of every key in the frequency map are summed so that they
                            // can be taken out of the total rows below.
                            long remainingFrequency = 0;
                            if (indexStatistics.getFrequencyMap() != null) {
                                for (IndexKey tmp_key : indexStatistics.getFrequencyMap().keySet()) {
                                    remainingFrequency += indexStatistics.getFrequencyMap().get(tmp_key);
                                }
                            }
                            //Case 6
                            remainingFrequency = indexStatistics.getTotalRows() - indexStatistics.getDistinctCount() -
                                indexStatistics.getMaxBucketFrequency() - remainingFrequency;
                            // Rows not covered by the distinct count, the max key or the frequency
                            // map are spread over the remaining frequency slots; with 1000 rows,
                            // 100 distinct, 200 for the max key, 300 in the map, total frequency
                            // 50 and 10 buckets, this gives 400 / 40 = 10 and a weight of 0.01.
                            maxFrequency = remainingFrequency / (indexStatistics.getTotalFrequency() - indexStatistics.getBucketCount());
                            
                        }
                    }
                } else {
                    //Case 3
                    maxFrequency = indexStatistics.getTotalRows() / indexStatistics.getTotalFrequency();
                }
                        
            } else if ( predicate.getOperator() == ComparisonOperator.EQUAL) {
                
            }
            ((ColumnScore)columnScore).setWeight((double)maxFrequency / indexStatistics.getTotalRows());
        }   
    }
    
    /**
     * Resolves a column reference to its table and column objects and records it in the candidate
     * for that table. Priorities 0 to 3 add a new ColumnScore wrapping the column and return it, 4
     * to 6 add the column itself and return it, and any other number adds nothing but still
     * creates the candidate. An unresolved table source logs a warning and returns null.
     */
    private Object registerColumn(ColumnRef columnRef, StatementColumns statementColumns, int priority) {
        Schema schema = null;
        List<Schema> listSchema = null;
        String tableName = null;
        TableSource tableSource = columnRef.getTableSource();
        
        if (tableSource == null || tableSource.getName() == null) {
            logger.warn(new StringBuilder("Can't find the data in database for:").append(columnRef.getQualifier().getName())
                    .append('.').append(columnRef.getName()).toString());
            return null;
        }

        tableName = tableSource.getName();
        // Lookups use the table source's name, so it must match a Schema name given to applyConfig
        // exactly; an unknown name gets a new RelationImpl that is not stored in tablesByName, so
        // each such call builds another one.
        listSchema = this.tablesByName.get(tableName);

        if (listSchema == null) {
            schema = new RelationImpl();
            schema.setName(tableName);
        } else
            schema = listSchema.get(0);

        IndexCandidate candidateColumns = statementColumns.getCandidate(tableName);
        if (candidateColumns == null)
            candidateColumns = new IndexCandidate(schema);
        // The candidate is put back each time, which has no effect when it was already present but
        // is what records a new one, even for a priority outside 0 to 6.
        statementColumns.putCandidate(tableName, candidateColumns);

        List<Table> listTableColumn = null;
        // columnsByName is keyed by table and column name, so this takes the column of the first
        // configured table of that name, the schema taken above. An unknown column gets a
        // TableImpl attached to this schema.
        tableName = tableName + "." + columnRef.getName();
        listTableColumn = this.columnsByName.get(tableName);

        Table tableColumn = null;
        if (listTableColumn == null) {
            tableColumn = new TableImpl();
            tableColumn.setName(columnRef.getName());
            tableColumn.setSchema(schema);
        } else
            tableColumn = listTableColumn.get(0);
        
        switch (priority) {
        case 0:
        case 1:
        case 2:
        case 3:
            @SuppressWarnings("unchecked")
            ColumnScore column = new ColumnScore(tableColumn);
            @SuppressWarnings("unchecked")
            Collection<ColumnScore> col = (Collection<ColumnScore>) candidateColumns.getColumnSet(priority);
            if (!col.contains(column))
                col.add(column);
            return column;
        case 4:
        case 5:
        case 6:
            if (!((Set<?>) (candidateColumns.getColumnSet(priority))).contains(tableColumn)) {
                @SuppressWarnings("unchecked")
                Set<Table> tmpSet = (Set<Table>)(candidateColumns.getColumnSet(priority));
                tmpSet.add(tableColumn);
            }
            break;
        }
        return tableColumn;
    }
    
    /**
     * Every column in the set is registered at priority 2, whatever number is passed in.
     */
    private void markColumnSet(Set<ColumnRef> columns, StatementColumns statementColumns, int priority) {
        for (ColumnRef tmpElement : columns) {
            registerColumn(tmpElement, statementColumns, 2);
        }
    }
    
    /**
     * Gathers the candidates of all statements into one list per table name, keeping the order of
     * the statements and adding one candidate per statement that referenced the table.
     */
    private static Map<String,List<IndexCandidate>> indexByTable(List<StatementColumns> sourceCandidates) {
        Map<String,List<IndexCandidate>> resultCandidates = new HashMap<String,List<IndexCandidate>>();
        
        for (StatementColumns tmpStatementColumns: sourceCandidates) {
            for (String tmpTableName : tmpStatementColumns.getCandidateNames()) {
                List<IndexCandidate> tmpList = null;
                if ((tmpList = resultCandidates.get(tmpTableName)) == null) {
                    tmpList = new ArrayList<IndexCandidate>();
                    tmpList.add(tmpStatementColumns.getCandidate(tmpTableName));
                    resultCandidates.put(tmpTableName, tmpList);
                } else {
                    tmpList.add(tmpStatementColumns.getCandidate(tmpTableName));
                }
            }
        }
        return resultCandidates;
    }
    
    /**
     * Sorts the list, then for each candidate looks at the ones after it; at the first one it
     * covers, the outer candidate is flagged for removal and its columns are copied into the
     * covered one. Each copy loop skips a column only when every set its else-if chain tests
     * already holds it. Flagged candidates are then removed.
     */
    private static List<IndexCandidate> pruneCandidates (List<IndexCandidate> candidates , int strategy ) {
        Set<Table> tmpSelectCols = null;
        
        Collections.sort(candidates);
        boolean[] pruneFlag = new boolean[candidates.size()];
        
        for (int i = 0; i < candidates.size(); i++) {
            IndexCandidate outerCandidate = candidates.get(i); 
            for (int j = i + 1 ; j < candidates.size(); j++) {
                IndexCandidate innerCandidate = candidates.get(j);
                if (outerCandidate.covers(innerCandidate)) {
                    pruneFlag[i] = true;
                    
                    for(ColumnScore col : outerCandidate.getRangeCols()) {                        
                        if (!innerCandidate.getRangeCols().contains(col))
                            innerCandidate.getRangeCols().add(col);
                        else if (!innerCandidate.getEqualCols().contains(col))
                            innerCandidate.getRangeCols().add(col);
                    }
                    for(ColumnScore col : outerCandidate.getJoinCols()) {                        
                        if (!innerCandidate.getRangeCols().contains(col))
                            innerCandidate.getJoinCols().add(col);
                        else if (!innerCandidate.getEqualCols().contains(col))
                            innerCandidate.getJoinCols().add(col);
                        else if (!innerCandidate.getOtherCols().contains(col))
                            innerCandidate.getJoinCols().add(col);
                    }
                    for(ColumnScore col : outerCandidate.getOtherCols()) {                        
                        if (!innerCandidate.getRangeCols().contains(col))
                            innerCandidate.getOtherCols().add(col);
                        else if (!innerCandidate.getEqualCols().contains(col))
                            innerCandidate.getOtherCols().add(col);
                        else if (!innerCandidate.getOtherCols().contains(col))
                            innerCandidate.getOtherCols().add(col);
                    }
                    tmpSelectCols = outerCandidate.getSelectCols();
                    for(Table col : tmpSelectCols) {                        
                        if (!innerCandidate.getRangeCols().contains(new ColumnScore(col)))
                            innerCandidate.getSelectCols().add(col);
                        else if (! innerCandidate.getEqualCols().contains(new ColumnScore(col)))
                            innerCandidate.getSelectCols().add(col);
                        else if ( !innerCandidate.getOtherCols().contains(new ColumnScore(col)))
                            innerCandidate.getSelectCols().add(col);
                        else if ( !innerCandidate.getOrderByCols().contains(col)) 
                            innerCandidate.getSelectCols().add(col);
                        else if ( !innerCandidate.getSelectCols().contains(col))
                            innerCandidate.getSelectCols().add(col);
                    }
                    // The list is sorted again after the merge, and the outer loop carries on from
                    // the next index of the new order.
                    Collections.sort(candidates);
                    break;  
                }   
            }
        }
        // j follows the positions in the flag array while i steps back after each removal; for
        // flags true, false, true on three candidates, the first and third are removed and one
        // candidate is returned.
        int j = 0;
        for (int i=0; i < candidates.size(); i++) {
            if(pruneFlag[j] == true) {
                candidates.remove(i);
                i--;
            }
            j++;
        }
        return candidates;
    }
    
    /**
     * Keeps only candidates whose strategy equals the requested one or is 0, and copies each
     * through the IndexCandidate constructor with that strategy. For t1 LEFT JOIN t2, t2's
     * candidate has strategy 2 and survives only when 2 is requested, while t1's, at 1, survives
     * only when 1 is requested.
     */
    private static List<IndexCandidate> deriveCandidates (List<IndexCandidate> candidates, int strategy) {
        List<IndexCandidate> derivedCandidates = new ArrayList<IndexCandidate>();
        
        for (IndexCandidate candidate : candidates) {
            IndexCandidate tmpCandidate = candidate;
            if (tmpCandidate.getStrategy() == strategy || tmpCandidate.getStrategy() == 0) {
                tmpCandidate = new IndexCandidate(tmpCandidate, strategy);
                // For strategy 2 the order-by columns are moved into the select columns, leaving
                // the order-by set of the copy empty.
                if(strategy == 2) {
                    tmpCandidate.getSelectCols().addAll(tmpCandidate.getOrderByCols());
                    tmpCandidate.getOrderByCols().removeAll(tmpCandidate.getOrderByCols());
                }
                derivedCandidates.add(tmpCandidate);
            }
        }
        return derivedCandidates;
    }

    /**
     * For each table the candidates are first derived for the mode and then pruned, and the lists
     * are concatenated in the order the HashMap returns its keys. The mode is passed as the
     * strategy, and the log header reads "Drive mode" only for mode 1.
     */
    @Override
    public final List<IndexCandidate> filterCandidates (List<StatementColumns> sourceCandidates, int mode) {
        List<IndexCandidate> finalResult = new ArrayList<IndexCandidate>();
        Map<String, List<IndexCandidate>> tmpMap = indexByTable(sourceCandidates);
        String tmpStr = (mode == 1) ? "*****Drive mode*****" : "*****Drived mode*****";  
        for (String key : tmpMap.keySet()) {
            List<IndexCandidate> resultCandidates = deriveCandidates(tmpMap.get(key), mode);            
            resultCandidates = pruneCandidates(resultCandidates, mode);
            finalResult.addAll(resultCandidates);
        }
        logger.debug(tmpStr);
        for (IndexCandidate candidate : finalResult) 
            logger.debug(candidate.toString());
        return finalResult;
    }
}
