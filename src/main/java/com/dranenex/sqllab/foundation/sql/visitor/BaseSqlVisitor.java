/*
 * Supplies a do-nothing traversal for the whole SQL parse tree: each visit method passes its
 * context to visitChildren, which visits the children left to right and folds their results
 * together. A walk starts with visit(tree). The context's accept calls the matching method here,
 * and that method recurses through visitChildren into the children's methods. With the inherited
 * hooks unchanged, defaultResult gives null and aggregateResult keeps the latest child result, so
 * a node returns whatever its last visited child returned. The class declares no fields, so any
 * state kept across a walk belongs to a subclass.
 */
package com.dranenex.sqllab.foundation.sql.visitor;

import com.dranenex.sqllab.foundation.builder.grammar.SqlGrammarParser;
import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * Default visitor for the SQL parse tree. Every method here only walks the node's children, so a
 * subclass overrides just the node types it handles and inherits traversal for the rest. This
 * class implements every method declared in SqlVisitor. When a method is added to the
 * interface, a matching one must be added here too, or this class stops compiling. The
 * ParseTreeVisitor methods (visit(ParseTree), visitChildren, visitTerminal, visitErrorNode) come
 * from AbstractParseTreeVisitor. The hooks defaultResult, aggregateResult and shouldVisitNextChild
 * can be overridden to change how results combine for every node at once. visit(ParseTree) calls
 * the context's accept, which dispatches to the visitXxx method of its context class.
 */
public class BaseSqlVisitor<T> extends AbstractParseTreeVisitor<T> implements SqlVisitor<T> {

    /**
     * Overridable. A subclass that replaces this method decides whether the statement's subtree is
     * walked at all, because descent continues only if the override calls visitChildren or visits
     * the children itself.
     */
    @Override
    public T visitSqlStatement(SqlGrammarParser.SqlStatementContext ctx) {
        // With the default hooks, a statement whose children return X and then null yields null,
        // because aggregateResult keeps the latest child result, not the last non-null one.
        return this.visitChildren(ctx);
    }

    /**
     * Declared final, like many methods in this class. Subclasses cannot replace the traversal
     * for this node type, and overriding it is a compile error. Logic for such a node has to go in
     * the visit methods of its children or in the aggregation hooks. Removing final changes this
     * class's contract, because subclasses could then skip children that are always visited now.
     */
    @Override
    public final T visitRoot(SqlGrammarParser.RootContext ctx) {
        // A null ctx is not guarded here: visitChildren calls getChildCount on it and throws
        // NullPointerException.
        return this.visitChildren(ctx);
    }

    /**
     * Final, so update handling in a subclass has to live in overridable methods such as
     * visitSingleUpdateStatement and visitMultipleUpdateStatement.
     */
    @Override
    public final T visitUpdateStatement(SqlGrammarParser.UpdateStatementContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Overridable, unlike the update, delete, insert and replace statement methods around it,
     * which are final.
     */
    @Override
    public T visitSimpleSelect(SqlGrammarParser.SimpleSelectContext ctx) {
        // Child results are not collected into a list. With the default aggregateResult, a node
        // whose children return 1, 2 and 3 gives 3, so a subclass that needs every value must
        // override aggregateResult or gather the values in its own fields.
        return this.visitChildren(ctx);
    }

    @Override
    public T visitParenthesisSelect(SqlGrammarParser.ParenthesisSelectContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final, so no code can run on entry to or exit from this node. Per-node work here is possible
     * only through aggregateResult and shouldVisitNextChild, and those hooks apply to all nodes at
     * once.
     */
    @Override
    public final T visitUpdatedElement(SqlGrammarParser.UpdatedElementContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitDeleteStatement(SqlGrammarParser.DeleteStatementContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitInsertStatement(SqlGrammarParser.InsertStatementContext ctx) {
        // Final as well. visitSingleDeleteStatement and visitMultipleDeleteStatement further down
        // are the delete-related methods that can be overridden.
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitReplaceStatement(SqlGrammarParser.ReplaceStatementContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitInsertSelectValue(SqlGrammarParser.InsertSelectValueContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Overridable. Because visitUnionStatement and visitUnionParenthesis are final, this method
     * and visitUnionParenthesisSelect are the union-related methods a subclass can take over.
     */
    @Override
    public T visitUnionSelect(SqlGrammarParser.UnionSelectContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitUnionParenthesisSelect(SqlGrammarParser.UnionParenthesisSelectContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitWithSelect(SqlGrammarParser.WithSelectContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * An override that returns without calling visitChildren prunes the whole subtree. Final
     * methods under it are then skipped too, so final on a node does not guarantee that the node
     * is visited.
     */
    @Override
    public T visitSingleUpdateStatement(SqlGrammarParser.SingleUpdateStatementContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitMultipleUpdateStatement(SqlGrammarParser.MultipleUpdateStatementContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSingleDeleteStatement(SqlGrammarParser.SingleDeleteStatementContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitMultipleDeleteStatement(SqlGrammarParser.MultipleDeleteStatementContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Children are visited in the order the parse tree stores them, which is left to right as in
     * the SQL text. A subclass recording state in child methods therefore sees them in source
     * order.
     */
    @Override
    public T visitQueryExpression(SqlGrammarParser.QueryExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitQueryExpressionNointo(SqlGrammarParser.QueryExpressionNointoContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * shouldVisitNextChild is asked before each child, with the result so far. Its default answer
     * is true, so all children are visited unless a subclass overrides it, for example to stop
     * once a non-null result appears.
     */
    @Override
    public T visitQuerySpecification(SqlGrammarParser.QuerySpecificationContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitQuerySpecificationNointo(SqlGrammarParser.QuerySpecificationNointoContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitInsertRowsValue(SqlGrammarParser.InsertRowsValueContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final. A result for this node comes only from its children through aggregateResult: with the
     * defaults, children returning A, then B, then null give null.
     */
    @Override
    public final T visitUnionStatement(SqlGrammarParser.UnionStatementContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitWithClause(SqlGrammarParser.WithClauseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitUnionParenthesis(SqlGrammarParser.UnionParenthesisContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitCommonTableExpression(SqlGrammarParser.CommonTableExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Token children go to visitTerminal, inherited from AbstractParseTreeVisitor, which returns
     * defaultResult(), null by default. Override visitTerminal to produce a value from token text.
     */
    @Override
    public T visitStar(SqlGrammarParser.StarContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitFunctionCallSelectItem(SqlGrammarParser.FunctionCallSelectItemContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitExpressionSelectItem(SqlGrammarParser.ExpressionSelectItemContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * A node with no children returns defaultResult() directly, null unless overridden, without
     * calling aggregateResult.
     */
    @Override
    public final T visitColumnList(SqlGrammarParser.ColumnListContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitSelectSpec(SqlGrammarParser.SelectSpecContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitSelectElements(SqlGrammarParser.SelectElementsContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * The type parameter T is unconstrained. A Void visitor can return null from each override,
     * which matches the results the default hooks give here.
     */
    @Override
    public final T visitSelectStarElement(SqlGrammarParser.SelectStarElementContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitSelectIntoVariables(SqlGrammarParser.SelectIntoVariablesContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitSelectIntoDumpFile(SqlGrammarParser.SelectIntoDumpFileContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitNamedFunctionSelectItem(SqlGrammarParser.NamedFunctionSelectItemContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Overridable, while visitGroupByClause and visitWithRollup are final.
     */
    @Override
    public T visitGroupByItem(SqlGrammarParser.GroupByItemContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitOrderByExpression(SqlGrammarParser.OrderByExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Only the tree is walked here and no literal text is converted, so a subclass must parse any
     * numeric limit values itself.
     */
    @Override
    public T visitLimitClause(SqlGrammarParser.LimitClauseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitSelectIntoOutFile(SqlGrammarParser.SelectIntoOutFileContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final, together with the where, group by, having and order by methods, so no clause-level
     * hook is available. The overridable table-source methods, such as visitTableSourceBase and
     * visitAtomTableItem, follow below.
     */
    @Override
    public final T visitFromClause(SqlGrammarParser.FromClauseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitWhereCondition(SqlGrammarParser.WhereConditionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitGroupByClause(SqlGrammarParser.GroupByClauseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitWithRollup(SqlGrammarParser.WithRollupContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Recursion depth follows tree depth. Each nested level adds stack frames for accept, this
     * method and visitChildren, so very deep nesting can end in StackOverflowError.
     */
    @Override
    public T visitTableSourceNested(SqlGrammarParser.TableSourceNestedContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitTableSourceBase(SqlGrammarParser.TableSourceBaseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitAtomTableItem(SqlGrammarParser.AtomTableItemContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSubqueryTableSource(SqlGrammarParser.SubqueryTableSourceContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final. The condition methods that can be overridden come further down:
     * visitBracketedCondition, visitPredicateAtom, visitNotCondition, visitLogicalCondition and
     * visitNestedCondition.
     */
    @Override
    public final T visitHavingCondition(SqlGrammarParser.HavingConditionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitOrderByClause(SqlGrammarParser.OrderByClauseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitForUpdateLock(SqlGrammarParser.ForUpdateLockContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitShareModeLock(SqlGrammarParser.ShareModeLockContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final. With the default hooks, several table sources under this node return only what the
     * last one returns, so a subclass collecting table names must store them in fields rather than
     * rely on the return value.
     */
    @Override
    public final T visitTableSources(SqlGrammarParser.TableSourcesContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitIndexHint(SqlGrammarParser.IndexHintContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSubqueryTableItem(SqlGrammarParser.SubqueryTableItemContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final, while visitSubqueryTableItem and visitSubqueryTableItemNointo on either side can be
     * overridden.
     */
    @Override
    public final T visitTableSubquery(SqlGrammarParser.TableSubqueryContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSubqueryTableItemNointo(SqlGrammarParser.SubqueryTableItemNointoContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitTableSourcesItem(SqlGrammarParser.TableSourcesItemContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitNamedFunctionWrapper(SqlGrammarParser.NamedFunctionWrapperContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitValuesRow(SqlGrammarParser.ValuesRowContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitNamedFunctionArg(SqlGrammarParser.NamedFunctionArgContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Overridable. visitNamedFunctionArg is final, so a subclass handles arguments only through
     * the overridable methods of other node types.
     */
    @Override
    public T visitNamedFunction(SqlGrammarParser.NamedFunctionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitTableName(SqlGrammarParser.TableNameContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitFullColumnName(SqlGrammarParser.FullColumnNameContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final, as are visitStraightJoin, visitOuterJoin and visitOnCondition, so in a subclass of
     * this class no join type can be intercepted at its own node.
     */
    @Override
    public final T visitInnerJoin(SqlGrammarParser.InnerJoinContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitStraightJoin(SqlGrammarParser.StraightJoinContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitOuterJoin(SqlGrammarParser.OuterJoinContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitOnCondition(SqlGrammarParser.OnConditionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitRightKeyword(SqlGrammarParser.RightKeywordContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitFullId(SqlGrammarParser.FullIdContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Overridable, unlike visitFullId, visitDottedId and visitUid around it, which are final.
     */
    @Override
    public T visitIdentifier(SqlGrammarParser.IdentifierContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitBracketedCondition(SqlGrammarParser.BracketedConditionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitPredicateAtom(SqlGrammarParser.PredicateAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitNotCondition(SqlGrammarParser.NotConditionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitDottedId(SqlGrammarParser.DottedIdContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * If an override visits only some children, for example with visit(ctx.getChild(0)), the rest
     * are skipped. visitChildren is the call here that reaches all of them.
     */
    @Override
    public T visitLogicalCondition(SqlGrammarParser.LogicalConditionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitColumnNameList(SqlGrammarParser.ColumnNameListContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Values pass unchanged through final methods. With the default hooks, a value from a deeper
     * overridden method reaches an overriding ancestor only if, at each level, it came from the
     * last visited child.
     */
    @Override
    public final T visitColumnName(SqlGrammarParser.ColumnNameContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitUid(SqlGrammarParser.UidContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitKeywordsCanBeId(SqlGrammarParser.KeywordsCanBeIdContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitNullNotnull(SqlGrammarParser.NullNotnullContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitEscape(SqlGrammarParser.EscapeContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitNestedCondition(SqlGrammarParser.NestedConditionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitComparisonOperator(SqlGrammarParser.ComparisonOperatorContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitLogicalOperator(SqlGrammarParser.LogicalOperatorContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Overridable, like the other predicate methods that follow. visitUserVariable, which sits
     * among them, is final.
     */
    @Override
    public T visitInPredicate(SqlGrammarParser.InPredicateContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitIsNullPredicate(SqlGrammarParser.IsNullPredicateContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitUserVariable(SqlGrammarParser.UserVariableContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitBinaryComparisonPredicate(SqlGrammarParser.BinaryComparisonPredicateContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSubqueryComparisonPredicate(SqlGrammarParser.SubqueryComparisonPredicateContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitBetweenPredicate(SqlGrammarParser.BetweenPredicateContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * An override that calls super.visitLikePredicate(ctx) keeps the default descent and can then
     * post-process the value that call returns.
     */
    @Override
    public T visitLikePredicate(SqlGrammarParser.LikePredicateContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSoundsLikePredicate(SqlGrammarParser.SoundsLikePredicateContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitAtomPredicate(SqlGrammarParser.AtomPredicateContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitExpressionAtomPredicate(SqlGrammarParser.ExpressionAtomPredicateContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Work placed in an override before calling visitChildren runs in pre-order. Work placed after
     * it runs in post-order, with all child results already folded into the returned value.
     */
    @Override
    public T visitPrimaryExpression(SqlGrammarParser.PrimaryExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitIntervalExpression(SqlGrammarParser.IntervalExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitConditionExpression(SqlGrammarParser.ConditionExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitConstantExpression(SqlGrammarParser.ConstantExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * A single type T serves every node. A subclass needing different result kinds per node has to
     * pick a common supertype such as Object and cast.
     */
    @Override
    public T visitAtomExpression(SqlGrammarParser.AtomExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitMathExpression(SqlGrammarParser.MathExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitLiteralExpression(SqlGrammarParser.LiteralExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSimpleCase(SqlGrammarParser.SimpleCaseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitUnaryExpressionAtom(SqlGrammarParser.UnaryExpressionAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Parenthesis tokens that are children are visited too. If a token is the last child, its
     * visitTerminal null replaces the inner expression's value under the default hooks.
     */
    @Override
    public T visitParenthesizedAtom(SqlGrammarParser.ParenthesizedAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitNestedAtom(SqlGrammarParser.NestedAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitNestedRowExpressionAtom(SqlGrammarParser.NestedRowExpressionAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitExistsExpressionAtom(SqlGrammarParser.ExistsExpressionAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitConstantAtom(SqlGrammarParser.ConstantAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitVariableAtom(SqlGrammarParser.VariableAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Subqueries are walked by the same visitor instance. Any fields a subclass keeps, such as
     * scope markers, are shared with the enclosing query unless they are saved and restored around
     * visitChildren.
     */
    @Override
    public T visitSubqueryExpressionAtom(SqlGrammarParser.SubqueryExpressionAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitSystemVariable(SqlGrammarParser.SystemVariableContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitExpressions(SqlGrammarParser.ExpressionsContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitUnaryOperator(SqlGrammarParser.UnaryOperatorContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final, like visitUnaryOperator and visitBitOperator beside it. A subclass that wants
     * operator text can override visitTerminal, which receives each token the walk reaches.
     */
    @Override
    public final T visitMathOperator(SqlGrammarParser.MathOperatorContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitBitOperator(SqlGrammarParser.BitOperatorContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitIntervalType(SqlGrammarParser.IntervalTypeContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitStarArg(SqlGrammarParser.StarArgContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitSpecialFunctionName(SqlGrammarParser.SpecialFunctionNameContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final, like visitSpecialFunctionName and visitFunctionArgs. The overridable function methods
     * include visitFunctionCallAtom and the run from visitSpecificFunction to visitGenericFunction
     * below.
     */
    @Override
    public final T visitFunctionName(SqlGrammarParser.FunctionNameContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitFunctionArgs(SqlGrammarParser.FunctionArgsContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitExpressionListAtom(SqlGrammarParser.ExpressionListAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitOverClause(SqlGrammarParser.OverClauseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitWindowSpec(SqlGrammarParser.WindowSpecContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * An error node among the children goes to visitErrorNode, which by default also returns
     * defaultResult(). The traversal itself therefore raises nothing for it.
     */
    @Override
    public T visitFunctionCallAtom(SqlGrammarParser.FunctionCallAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitFullColumnNameExpressionAtom(SqlGrammarParser.FullColumnNameExpressionAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSearchedCase(SqlGrammarParser.SearchedCaseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitBitExpressionAtom(SqlGrammarParser.BitExpressionAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitColumnAtom(SqlGrammarParser.ColumnAtomContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSimpleWhen(SqlGrammarParser.SimpleWhenContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSearchedWhen(SqlGrammarParser.SearchedWhenContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSpecificFunction(SqlGrammarParser.SpecificFunctionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitAggregateFunctionCall(SqlGrammarParser.AggregateFunctionCallContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitScalarFunction(SqlGrammarParser.ScalarFunctionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitNoArgFunction(SqlGrammarParser.NoArgFunctionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitUnaryFunctionCall(SqlGrammarParser.UnaryFunctionCallContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitColumnFunction(SqlGrammarParser.ColumnFunctionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitCompositeExpression(SqlGrammarParser.CompositeExpressionContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Among the window-related node types, only this method and visitAggregateWindowedFunction can
     * be overridden. visitOverClause, visitWindowSpec, visitPartitionClause and the frame methods
     * are final.
     */
    @Override
    public T visitWindowedFunctionCall(SqlGrammarParser.WindowedFunctionCallContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitAggregateWindowedFunction(SqlGrammarParser.AggregateWindowedFunctionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitSpecialFunction(SqlGrammarParser.SpecialFunctionContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitFunctionWithName(SqlGrammarParser.FunctionWithNameContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitGenericFunction(SqlGrammarParser.GenericFunctionContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Overridable, as are the typed string, string, integer, real, boolean, null and length
     * literal methods, while visitLiteral at the end is final.
     */
    @Override
    public T visitConstant(SqlGrammarParser.ConstantContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitTypedStringLiteral(SqlGrammarParser.TypedStringLiteralContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitStringLiteral(SqlGrammarParser.StringLiteralContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * No text is converted to a number here. An override calling Integer.parseInt on ctx.getText()
     * for 3000000000 gets NumberFormatException, because the value exceeds 2147483647.
     */
    @Override
    public T visitIntegerLiteral(SqlGrammarParser.IntegerLiteralContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitRealLiteral(SqlGrammarParser.RealLiteralContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitPartitionClause(SqlGrammarParser.PartitionClauseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitBooleanLiteral(SqlGrammarParser.BooleanLiteralContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitNullLiteral(SqlGrammarParser.NullLiteralContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitFrameClause(SqlGrammarParser.FrameClauseContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitSingleFrameExtent(SqlGrammarParser.SingleFrameExtentContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public T visitLengthLiteral(SqlGrammarParser.LengthLiteralContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitBetweenFrameExtent(SqlGrammarParser.BetweenFrameExtentContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitCurrentRowFrame(SqlGrammarParser.CurrentRowFrameContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitUnboundedFrame(SqlGrammarParser.UnboundedFrameContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitExpressionFrame(SqlGrammarParser.ExpressionFrameContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitStringConvertedType(SqlGrammarParser.StringConvertedTypeContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitSimpleConvertedType(SqlGrammarParser.SimpleConvertedTypeContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitDecimalConvertedType(SqlGrammarParser.DecimalConvertedTypeContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitIntegerConvertedType(SqlGrammarParser.IntegerConvertedTypeContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final, as are the other two charset name methods and the four converted-type methods, so in
     * a subclass type and charset parts cannot be handled at their own nodes.
     */
    @Override
    public final T visitBinaryCharsetName(SqlGrammarParser.BinaryCharsetNameContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitIdentifierCharsetName(SqlGrammarParser.IdentifierCharsetNameContext ctx) {
        return this.visitChildren(ctx);
    }

    @Override
    public final T visitStringCharsetName(SqlGrammarParser.StringCharsetNameContext ctx) {
        return this.visitChildren(ctx);
    }

    /**
     * Final, so a subclass sees literal values only through the overridable literal methods, such
     * as visitStringLiteral and visitIntegerLiteral, or through visitTerminal for the raw tokens.
     */
    @Override
    public final T visitLiteral(SqlGrammarParser.LiteralContext ctx) {
        return this.visitChildren(ctx);
    }
}
