package com.dranenex.sqllab.foundation.sql.visitor;

import com.dranenex.sqllab.foundation.builder.grammar.SqlGrammarParser;
import com.dranenex.sqllab.foundation.builder.grammar.SqlGrammarParserVisitor;

/**
 * Visitor contract for the SQL parse tree, with one visit overload per context class nested in
 * SqlParser. Every overload is abstract, so each implementer must supply all of them.
 * BaseSqlVisitor supplies them by visiting children, and extending it avoids writing each one.
 * Because this interface extends ParseTreeVisitor, implementers also owe visit(ParseTree),
 * visitChildren, visitTerminal and visitErrorNode.
 */
public interface SqlVisitor<T> extends SqlGrammarParserVisitor<T> {

    /**
     * All overloads share the name visit and differ only in parameter type, so the one called is
     * fixed at compile time by the argument's static type. Two overloads cannot take the same
     * context class. A new context class needs a new overload here and its implementation in
     * BaseSqlVisitor.
     */
    T visitSqlStatement(SqlGrammarParser.SqlStatementContext ctx);

    T visitRoot(SqlGrammarParser.RootContext ctx);

    T visitUpdateStatement(SqlGrammarParser.UpdateStatementContext ctx);

    T visitSimpleSelect(SqlGrammarParser.SimpleSelectContext ctx);

    T visitParenthesisSelect(SqlGrammarParser.ParenthesisSelectContext ctx);

    T visitUpdatedElement(SqlGrammarParser.UpdatedElementContext ctx);

    T visitDeleteStatement(SqlGrammarParser.DeleteStatementContext ctx);

    T visitInsertStatement(SqlGrammarParser.InsertStatementContext ctx);

    T visitReplaceStatement(SqlGrammarParser.ReplaceStatementContext ctx);

    T visitInsertSelectValue(SqlGrammarParser.InsertSelectValueContext ctx);

    T visitUnionSelect(SqlGrammarParser.UnionSelectContext ctx);

    T visitUnionParenthesisSelect(SqlGrammarParser.UnionParenthesisSelectContext ctx);

    T visitWithSelect(SqlGrammarParser.WithSelectContext ctx);

    T visitSingleUpdateStatement(SqlGrammarParser.SingleUpdateStatementContext ctx);

    T visitMultipleUpdateStatement(SqlGrammarParser.MultipleUpdateStatementContext ctx);

    T visitSingleDeleteStatement(SqlGrammarParser.SingleDeleteStatementContext ctx);

    T visitMultipleDeleteStatement(SqlGrammarParser.MultipleDeleteStatementContext ctx);

    T visitQueryExpression(SqlGrammarParser.QueryExpressionContext ctx);

    T visitQueryExpressionNointo(SqlGrammarParser.QueryExpressionNointoContext ctx);

    T visitQuerySpecification(SqlGrammarParser.QuerySpecificationContext ctx);

    T visitQuerySpecificationNointo(SqlGrammarParser.QuerySpecificationNointoContext ctx);

    T visitInsertRowsValue(SqlGrammarParser.InsertRowsValueContext ctx);

    T visitUnionStatement(SqlGrammarParser.UnionStatementContext ctx);

    T visitWithClause(SqlGrammarParser.WithClauseContext ctx);

    T visitUnionParenthesis(SqlGrammarParser.UnionParenthesisContext ctx);

    T visitCommonTableExpression(SqlGrammarParser.CommonTableExpressionContext ctx);

    T visitStar(SqlGrammarParser.StarContext ctx);

    T visitFunctionCallSelectItem(SqlGrammarParser.FunctionCallSelectItemContext ctx);

    T visitExpressionSelectItem(SqlGrammarParser.ExpressionSelectItemContext ctx);

    T visitColumnList(SqlGrammarParser.ColumnListContext ctx);

    T visitSelectSpec(SqlGrammarParser.SelectSpecContext ctx);

    T visitSelectElements(SqlGrammarParser.SelectElementsContext ctx);

    T visitSelectStarElement(SqlGrammarParser.SelectStarElementContext ctx);

    T visitSelectIntoVariables(SqlGrammarParser.SelectIntoVariablesContext ctx);

    T visitSelectIntoDumpFile(SqlGrammarParser.SelectIntoDumpFileContext ctx);

    T visitNamedFunctionSelectItem(SqlGrammarParser.NamedFunctionSelectItemContext ctx);

    T visitGroupByItem(SqlGrammarParser.GroupByItemContext ctx);

    T visitOrderByExpression(SqlGrammarParser.OrderByExpressionContext ctx);

    T visitLimitClause(SqlGrammarParser.LimitClauseContext ctx);

    T visitSelectIntoOutFile(SqlGrammarParser.SelectIntoOutFileContext ctx);

    T visitFromClause(SqlGrammarParser.FromClauseContext ctx);

    T visitWhereCondition(SqlGrammarParser.WhereConditionContext ctx);

    T visitGroupByClause(SqlGrammarParser.GroupByClauseContext ctx);

    T visitWithRollup(SqlGrammarParser.WithRollupContext ctx);

    T visitTableSourceNested(SqlGrammarParser.TableSourceNestedContext ctx);

    T visitTableSourceBase(SqlGrammarParser.TableSourceBaseContext ctx);

    T visitAtomTableItem(SqlGrammarParser.AtomTableItemContext ctx);

    T visitSubqueryTableSource(SqlGrammarParser.SubqueryTableSourceContext ctx);

    T visitHavingCondition(SqlGrammarParser.HavingConditionContext ctx);

    T visitOrderByClause(SqlGrammarParser.OrderByClauseContext ctx);

    T visitForUpdateLock(SqlGrammarParser.ForUpdateLockContext ctx);

    T visitShareModeLock(SqlGrammarParser.ShareModeLockContext ctx);

    T visitTableSources(SqlGrammarParser.TableSourcesContext ctx);

    T visitIndexHint(SqlGrammarParser.IndexHintContext ctx);

    T visitSubqueryTableItem(SqlGrammarParser.SubqueryTableItemContext ctx);

    T visitTableSubquery(SqlGrammarParser.TableSubqueryContext ctx);

    T visitSubqueryTableItemNointo(SqlGrammarParser.SubqueryTableItemNointoContext ctx);

    T visitTableSourcesItem(SqlGrammarParser.TableSourcesItemContext ctx);

    T visitNamedFunctionWrapper(SqlGrammarParser.NamedFunctionWrapperContext ctx);

    T visitValuesRow(SqlGrammarParser.ValuesRowContext ctx);

    T visitNamedFunctionArg(SqlGrammarParser.NamedFunctionArgContext ctx);

    T visitNamedFunction(SqlGrammarParser.NamedFunctionContext ctx);

    T visitTableName(SqlGrammarParser.TableNameContext ctx);

    T visitFullColumnName(SqlGrammarParser.FullColumnNameContext ctx);

    T visitInnerJoin(SqlGrammarParser.InnerJoinContext ctx);

    T visitStraightJoin(SqlGrammarParser.StraightJoinContext ctx);

    T visitOuterJoin(SqlGrammarParser.OuterJoinContext ctx);

    T visitOnCondition(SqlGrammarParser.OnConditionContext ctx);

    T visitRightKeyword(SqlGrammarParser.RightKeywordContext ctx);

    T visitFullId(SqlGrammarParser.FullIdContext ctx);

    T visitIdentifier(SqlGrammarParser.IdentifierContext ctx);

    T visitBracketedCondition(SqlGrammarParser.BracketedConditionContext ctx);

    T visitPredicateAtom(SqlGrammarParser.PredicateAtomContext ctx);

    T visitNotCondition(SqlGrammarParser.NotConditionContext ctx);

    T visitDottedId(SqlGrammarParser.DottedIdContext ctx);

    T visitLogicalCondition(SqlGrammarParser.LogicalConditionContext ctx);

    T visitColumnNameList(SqlGrammarParser.ColumnNameListContext ctx);

    T visitColumnName(SqlGrammarParser.ColumnNameContext ctx);

    T visitUid(SqlGrammarParser.UidContext ctx);

    T visitKeywordsCanBeId(SqlGrammarParser.KeywordsCanBeIdContext ctx);

    T visitNullNotnull(SqlGrammarParser.NullNotnullContext ctx);

    T visitEscape(SqlGrammarParser.EscapeContext ctx);

    T visitNestedCondition(SqlGrammarParser.NestedConditionContext ctx);

    T visitComparisonOperator(SqlGrammarParser.ComparisonOperatorContext ctx);

    T visitLogicalOperator(SqlGrammarParser.LogicalOperatorContext ctx);

    T visitInPredicate(SqlGrammarParser.InPredicateContext ctx);

    T visitIsNullPredicate(SqlGrammarParser.IsNullPredicateContext ctx);

    T visitUserVariable(SqlGrammarParser.UserVariableContext ctx);

    T visitBinaryComparisonPredicate(SqlGrammarParser.BinaryComparisonPredicateContext ctx);

    T visitSubqueryComparisonPredicate(SqlGrammarParser.SubqueryComparisonPredicateContext ctx);

    T visitBetweenPredicate(SqlGrammarParser.BetweenPredicateContext ctx);

    T visitLikePredicate(SqlGrammarParser.LikePredicateContext ctx);

    T visitSoundsLikePredicate(SqlGrammarParser.SoundsLikePredicateContext ctx);

    T visitAtomPredicate(SqlGrammarParser.AtomPredicateContext ctx);

    T visitExpressionAtomPredicate(SqlGrammarParser.ExpressionAtomPredicateContext ctx);

    T visitPrimaryExpression(SqlGrammarParser.PrimaryExpressionContext ctx);

    T visitIntervalExpression(SqlGrammarParser.IntervalExpressionContext ctx);

    T visitConditionExpression(SqlGrammarParser.ConditionExpressionContext ctx);

    T visitConstantExpression(SqlGrammarParser.ConstantExpressionContext ctx);

    T visitAtomExpression(SqlGrammarParser.AtomExpressionContext ctx);

    T visitMathExpression(SqlGrammarParser.MathExpressionContext ctx);

    T visitLiteralExpression(SqlGrammarParser.LiteralExpressionContext ctx);

    T visitSimpleCase(SqlGrammarParser.SimpleCaseContext ctx);

    T visitUnaryExpressionAtom(SqlGrammarParser.UnaryExpressionAtomContext ctx);

    T visitParenthesizedAtom(SqlGrammarParser.ParenthesizedAtomContext ctx);

    T visitNestedAtom(SqlGrammarParser.NestedAtomContext ctx);

    T visitNestedRowExpressionAtom(SqlGrammarParser.NestedRowExpressionAtomContext ctx);

    T visitExistsExpressionAtom(SqlGrammarParser.ExistsExpressionAtomContext ctx);

    T visitConstantAtom(SqlGrammarParser.ConstantAtomContext ctx);

    T visitVariableAtom(SqlGrammarParser.VariableAtomContext ctx);

    T visitSubqueryExpressionAtom(SqlGrammarParser.SubqueryExpressionAtomContext ctx);

    T visitSystemVariable(SqlGrammarParser.SystemVariableContext ctx);

    T visitExpressions(SqlGrammarParser.ExpressionsContext ctx);

    T visitUnaryOperator(SqlGrammarParser.UnaryOperatorContext ctx);

    T visitMathOperator(SqlGrammarParser.MathOperatorContext ctx);

    T visitBitOperator(SqlGrammarParser.BitOperatorContext ctx);

    T visitIntervalType(SqlGrammarParser.IntervalTypeContext ctx);

    T visitStarArg(SqlGrammarParser.StarArgContext ctx);

    T visitSpecialFunctionName(SqlGrammarParser.SpecialFunctionNameContext ctx);

    T visitFunctionName(SqlGrammarParser.FunctionNameContext ctx);

    T visitFunctionArgs(SqlGrammarParser.FunctionArgsContext ctx);

    T visitExpressionListAtom(SqlGrammarParser.ExpressionListAtomContext ctx);

    T visitOverClause(SqlGrammarParser.OverClauseContext ctx);

    T visitWindowSpec(SqlGrammarParser.WindowSpecContext ctx);

    T visitFunctionCallAtom(SqlGrammarParser.FunctionCallAtomContext ctx);

    T visitFullColumnNameExpressionAtom(SqlGrammarParser.FullColumnNameExpressionAtomContext ctx);

    T visitSearchedCase(SqlGrammarParser.SearchedCaseContext ctx);

    T visitBitExpressionAtom(SqlGrammarParser.BitExpressionAtomContext ctx);

    T visitColumnAtom(SqlGrammarParser.ColumnAtomContext ctx);

    T visitSimpleWhen(SqlGrammarParser.SimpleWhenContext ctx);

    T visitSearchedWhen(SqlGrammarParser.SearchedWhenContext ctx);

    T visitSpecificFunction(SqlGrammarParser.SpecificFunctionContext ctx);

    T visitAggregateFunctionCall(SqlGrammarParser.AggregateFunctionCallContext ctx);

    T visitScalarFunction(SqlGrammarParser.ScalarFunctionContext ctx);

    T visitNoArgFunction(SqlGrammarParser.NoArgFunctionContext ctx);

    T visitUnaryFunctionCall(SqlGrammarParser.UnaryFunctionCallContext ctx);

    T visitColumnFunction(SqlGrammarParser.ColumnFunctionContext ctx);

    T visitCompositeExpression(SqlGrammarParser.CompositeExpressionContext ctx);

    T visitWindowedFunctionCall(SqlGrammarParser.WindowedFunctionCallContext ctx);

    T visitAggregateWindowedFunction(SqlGrammarParser.AggregateWindowedFunctionContext ctx);

    T visitSpecialFunction(SqlGrammarParser.SpecialFunctionContext ctx);

    T visitFunctionWithName(SqlGrammarParser.FunctionWithNameContext ctx);

    T visitGenericFunction(SqlGrammarParser.GenericFunctionContext ctx);

    T visitConstant(SqlGrammarParser.ConstantContext ctx);

    T visitTypedStringLiteral(SqlGrammarParser.TypedStringLiteralContext ctx);

    T visitStringLiteral(SqlGrammarParser.StringLiteralContext ctx);

    T visitIntegerLiteral(SqlGrammarParser.IntegerLiteralContext ctx);

    T visitRealLiteral(SqlGrammarParser.RealLiteralContext ctx);

    T visitPartitionClause(SqlGrammarParser.PartitionClauseContext ctx);

    T visitBooleanLiteral(SqlGrammarParser.BooleanLiteralContext ctx);

    T visitNullLiteral(SqlGrammarParser.NullLiteralContext ctx);

    T visitFrameClause(SqlGrammarParser.FrameClauseContext ctx);

    T visitSingleFrameExtent(SqlGrammarParser.SingleFrameExtentContext ctx);

    T visitLengthLiteral(SqlGrammarParser.LengthLiteralContext ctx);

    T visitBetweenFrameExtent(SqlGrammarParser.BetweenFrameExtentContext ctx);

    T visitCurrentRowFrame(SqlGrammarParser.CurrentRowFrameContext ctx);

    T visitUnboundedFrame(SqlGrammarParser.UnboundedFrameContext ctx);

    T visitExpressionFrame(SqlGrammarParser.ExpressionFrameContext ctx);

    T visitStringConvertedType(SqlGrammarParser.StringConvertedTypeContext ctx);

    T visitSimpleConvertedType(SqlGrammarParser.SimpleConvertedTypeContext ctx);

    T visitDecimalConvertedType(SqlGrammarParser.DecimalConvertedTypeContext ctx);

    T visitIntegerConvertedType(SqlGrammarParser.IntegerConvertedTypeContext ctx);

    T visitBinaryCharsetName(SqlGrammarParser.BinaryCharsetNameContext ctx);

    T visitIdentifierCharsetName(SqlGrammarParser.IdentifierCharsetNameContext ctx);

    T visitStringCharsetName(SqlGrammarParser.StringCharsetNameContext ctx);

    T visitLiteral(SqlGrammarParser.LiteralContext ctx);
}
