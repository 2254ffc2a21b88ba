/*
 * Parser of the workload's SQL statements (MySQL dialect): SELECT with joins, subqueries, UNION and WITH;
 * UPDATE and DELETE, single and multi-table; INSERT and REPLACE. The start rule is root.
 *
 * QueryTreeBuilder visits the tree built here: the rule names, alternative labels, element labels and the
 * tokens it reads (see SqlLexer) are its contract. Rules that it does not override visit their
 * children and keep the last child's result, so the part that carries the value comes last in them.
 * Where two alternatives have the same form, ANTLR takes the first: nestedCondition, columnAtom,
 * expressionListAtom and namedFunctionSelectItem are never chosen, and namedFunctionArg is not referenced;
 * they keep the contexts that QueryTreeBuilder names.
 */
parser grammar SqlGrammarParser;

options { tokenVocab = SqlLexer; }

@members {
	/**
	 * True when the next token is one of the given types. Several alternatives of a left-recursive rule
	 * share one operator rule; this keeps each of them to its own operators and so gives them their
	 * precedence.
	 */
	private boolean nextIs(int... p_types) {
		int next = _input.LA(1);
		for (int type : p_types) {
			if (next == type) {
				return true;
			}
		}
		return false;
	}
}

// Statements

root
	: sqlStatement
	;

sqlStatement
	: (selectStatement | updateStatement | deleteStatement | insertStatement | replaceStatement) SEMI? EOF
	;

selectStatement
	: querySpecification lockClause?                                        #simpleSelect
	| queryExpression lockClause?                                           #parenthesisSelect
	| querySpecificationNointo unionStatement+
	  (UNION (ALL | DISTINCT)? queryExpression)?
	  orderByClause? limitClause? lockClause?                               #unionSelect
	| queryExpressionNointo unionParenthesis+
	  (UNION (ALL | DISTINCT)? queryExpression)?
	  orderByClause? limitClause? lockClause?                               #unionParenthesisSelect
	| withClause selectStatement                                            #withSelect
	;

updateStatement
	: singleUpdateStatement
	| multipleUpdateStatement
	;

singleUpdateStatement
	: UPDATE LOW_PRIORITY? IGNORE? tableName (AS? uid)?
	  SET updatedElement (COMMA updatedElement)*
	  (WHERE condition)? orderByClause? limitClause?
	;

multipleUpdateStatement
	: UPDATE LOW_PRIORITY? IGNORE? tableSources
	  SET updatedElement (COMMA updatedElement)*
	  (WHERE condition)?
	;

updatedElement
	: fullColumnName EQ expression
	;

deleteStatement
	: singleDeleteStatement
	| multipleDeleteStatement
	;

singleDeleteStatement
	: DELETE LOW_PRIORITY? QUICK? IGNORE? FROM tableName (AS? uid)?
	  (WHERE condition)? orderByClause? limitClause?
	;

multipleDeleteStatement
	: DELETE LOW_PRIORITY? QUICK? IGNORE?
	  ( tableName (DOT STAR)? (COMMA tableName (DOT STAR)?)* FROM tableSources
	  | FROM tableName (DOT STAR)? (COMMA tableName (DOT STAR)?)* USING tableSources )
	  (WHERE condition)?
	;

insertStatement
	: INSERT (LOW_PRIORITY | DELAYED | HIGH_PRIORITY)? IGNORE? INTO? tableName
	  (columnList? insertStatementValue | SET updatedElement (COMMA updatedElement)*)
	  (ON DUPLICATE KEY UPDATE updatedElement (COMMA updatedElement)*)?
	;

replaceStatement
	: REPLACE (LOW_PRIORITY | DELAYED)? INTO? tableName
	  (columnList? insertStatementValue | SET updatedElement (COMMA updatedElement)*)
	;

insertStatementValue
	: selectStatement                                                       #insertSelectValue
	| VALUES valuesRow (COMMA valuesRow)*                                   #insertRowsValue
	;

// SELECT

queryExpression
	: LR_BRACKET querySpecification RR_BRACKET
	| LR_BRACKET queryExpression RR_BRACKET
	;

queryExpressionNointo
	: LR_BRACKET querySpecificationNointo RR_BRACKET
	| LR_BRACKET queryExpressionNointo RR_BRACKET
	;

querySpecification
	: SELECT selectSpec* selectElements selectIntoExpression? fromClause? whereCondition?
	  groupByClause? havingCondition? orderByClause? limitClause?
	;

querySpecificationNointo
	: SELECT selectSpec* selectElements fromClause? whereCondition?
	  groupByClause? havingCondition? orderByClause? limitClause?
	;

unionStatement
	: UNION (ALL | DISTINCT)? (querySpecificationNointo | queryExpressionNointo)
	;

unionParenthesis
	: UNION (ALL | DISTINCT)? queryExpressionNointo
	;

withClause
	: WITH RECURSIVE? commonTableExpression (COMMA commonTableExpression)*
	;

commonTableExpression
	: uid columnList? AS LR_BRACKET selectStatement RR_BRACKET
	;

columnList
	: LR_BRACKET columnName (COMMA columnName)* RR_BRACKET
	;

selectSpec
	: ALL | DISTINCT | DISTINCTROW | HIGH_PRIORITY | STRAIGHT_JOIN
	| SQL_SMALL_RESULT | SQL_BIG_RESULT | SQL_BUFFER_RESULT | SQL_NO_CACHE | SQL_CALC_FOUND_ROWS
	;

selectElements
	: (star | selectElement) (COMMA selectElement)*
	;

star
	: STAR
	;

selectElement
	: fullId DOT star                                                       #selectStarElement
	| functionCall (AS? uid)?                                               #functionCallSelectItem
	| expression (AS? uid)?                                                 #expressionSelectItem
	| namedFunction AS? uid                                                 #namedFunctionSelectItem
	;

selectIntoExpression
	: INTO (LOCAL_ID | uid) (COMMA (LOCAL_ID | uid))*                      #selectIntoVariables
	| INTO DUMPFILE STRING_LITERAL                                          #selectIntoDumpFile
	| INTO OUTFILE STRING_LITERAL                                           #selectIntoOutFile
	;

fromClause
	: FROM tableSources
	;

whereCondition
	: WHERE condition
	;

groupByClause
	: GROUP BY groupByItem (COMMA groupByItem)* withRollup?
	;

withRollup
	: WITH ROLLUP
	;

groupByItem
	: expression (ASC | DESC)?
	;

havingCondition
	: HAVING condition
	;

orderByClause
	: ORDER BY orderByExpression (COMMA orderByExpression)*
	;

orderByExpression
	: expression (ASC | DESC)?
	;

limitClause
	: LIMIT (offset=constant COMMA)? limit=constant
	| LIMIT limit=constant OFFSET offset=constant
	;

lockClause
	: FOR UPDATE                                                            #forUpdateLock
	| LOCK IN SHARE MODE                                                    #shareModeLock
	;

// FROM

tableSources
	: tableSource (COMMA tableSource)*
	;

tableSource
	: LR_BRACKET tableSourceItem joinPart* RR_BRACKET                       #tableSourceNested
	| tableSourceItem joinPart*                                             #tableSourceBase
	;

tableSourceItem
	: tableName (AS? alias=uid)? indexHint*                                 #atomTableItem
	| LR_BRACKET selectStatement RR_BRACKET (AS? alias=uid)?                #subqueryTableSource
	| tableSubquery namedFunctionWrapper (columnNames=columnList)?          #subqueryTableItem
	| LATERAL tableSubquery namedFunctionWrapper (columnNames=columnList)?  #subqueryTableItemNointo
	| LR_BRACKET tableSources RR_BRACKET                                    #tableSourcesItem
	;

indexHint
	: (USE | IGNORE | FORCE) (INDEX | KEY) (FOR (JOIN | ORDER BY | GROUP BY))?
	  LR_BRACKET (uid (COMMA uid)*)? RR_BRACKET
	;

tableSubquery
	: LR_BRACKET selectStatement RR_BRACKET
	| LR_BRACKET VALUES valuesRow (COMMA valuesRow)* RR_BRACKET
	;

valuesRow
	: ROW? LR_BRACKET expressions? RR_BRACKET
	;

// The name given to a derived table: (SELECT ...) AS T (C1, C2).
namedFunctionWrapper
	: AS? namedFunction
	;

namedFunction
	: uid
	;

namedFunctionArg
	: expression
	;

joinPart
	: (INNER | CROSS)? JOIN tableSourceItem
	  (onCondition | USING LR_BRACKET columnNameList RR_BRACKET)?            #innerJoin
	| STRAIGHT_JOIN tableSourceItem onCondition?                            #straightJoin
	| (LEFT | rightKeyword) OUTER? JOIN tableSourceItem
	  (onCondition | USING LR_BRACKET columnNameList RR_BRACKET)             #outerJoin
	;

onCondition
	: ON condition
	;

rightKeyword
	: RIGHT
	;

// Names

tableName
	: fullId
	;

fullId
	: uid dottedId*
	;

fullColumnName
	: uid dottedId*
	;

dottedId
	: DOT uid
	;

columnNameList
	: columnName (COMMA columnName)*
	;

columnName
	: uid
	;

uid
	: identifier
	| stringLiteral
	;

identifier
	: ID
	| REVERSE_QUOTE_ID
	| keywordsCanBeId
	;

// Keywords that the workload also uses as names.
keywordsCanBeId
	: ANY | AVG | BIT_AND | BIT_OR | BIT_XOR | BOTH | CAST | CHAR | CONVERT | COUNT | CUME_DIST
	| CURRENT | DATE | DATETIME | DAY | DECIMAL | DENSE_RANK | DUMPFILE | DUPLICATE | END | EXTRACT
	| FIRST_VALUE | FOLLOWING | GROUP_CONCAT | HOUR | INTEGER | JSON | KEY | LAG | LAST_VALUE | LEAD
	| LEADING | MAX | MICROSECOND | MIN | MINUTE | MODE | MONTH | NCHAR | NTH_VALUE | NTILE | OFFSET
	| OUTFILE | PERCENT_RANK | POSITION | PRECEDING | QUARTER | QUICK | RANK | RECURSIVE | ROLLUP
	| ROWS | ROW_NUMBER | SECOND | SEPARATOR | SHARE | SIGNED | SOME | SOUNDS | STD | STDDEV
	| STDDEV_POP | STDDEV_SAMP | SUBSTR | SUBSTRING | SUM | TIME | TIMESTAMP | TRAILING | TRIM
	| UNBOUNDED | UNSIGNED | VARIANCE | VAR_POP | VAR_SAMP | WEEK | YEAR
	;

// Conditions: NOT binds tighter than AND, AND than XOR, XOR than OR.

condition
	: NOT condition                                                         #notCondition
	| condition {nextIs(AND)}? logicalOperator condition                    #logicalCondition
	| condition {nextIs(XOR)}? logicalOperator condition                    #logicalCondition
	| condition {nextIs(OR)}? logicalOperator condition                     #logicalCondition
	| LR_BRACKET condition RR_BRACKET                                       #bracketedCondition
	| predicate                                                             #predicateAtom
	;

predicate
	: LR_BRACKET condition RR_BRACKET                                       #nestedCondition
	| expression NOT? IN LR_BRACKET (selectStatement | expressions) RR_BRACKET   #inPredicate
	| expression IS nullNotnull                                             #isNullPredicate
	| left=expression comparisonOperator right=expression                   #binaryComparisonPredicate
	| expression comparisonOperator (ALL | ANY | SOME)
	  LR_BRACKET selectStatement RR_BRACKET                                 #subqueryComparisonPredicate
	| expression NOT? BETWEEN expression AND expression                     #betweenPredicate
	| expression NOT? (LIKE | REGEXP | RLIKE) expression escape?            #likePredicate
	| expression SOUNDS LIKE expression                                     #soundsLikePredicate
	| expressionAtom                                                        #atomPredicate
	| expression                                                            #expressionAtomPredicate
	;

nullNotnull
	: NOT? NULL
	;

escape
	: ESCAPE STRING_LITERAL
	;

comparisonOperator
	: EQ | GT | LT | LE | GE | NE | NSEQ
	;

logicalOperator
	: AND | XOR | OR
	;

// Expressions: * / % DIV MOD bind tighter than + and -.

expression
	: left=expression {nextIs(STAR, DIVIDE, MODULE, DIV, MOD)}? mathOperator right=expression   #mathExpression
	| left=expression {nextIs(PLUS, MINUS)}? mathOperator right=expression  #mathExpression
	| LR_BRACKET expression RR_BRACKET                                      #primaryExpression
	| LR_BRACKET condition RR_BRACKET                                       #conditionExpression
	| INTERVAL expression intervalType                                      #intervalExpression
	| constant                                                              #constantExpression
	| literal                                                               #literalExpression
	| expressionAtom                                                        #atomExpression
	;

expressionAtom
	: expressionAtom bitOperator expressionAtom                             #bitExpressionAtom
	| constant                                                              #constantAtom
	| fullColumnName                                                        #fullColumnNameExpressionAtom
	| columnName                                                            #columnAtom
	| functionCall                                                          #functionCallAtom
	| unaryOperator expressionAtom                                          #unaryExpressionAtom
	| BINARY expressionAtom                                                 #nestedAtom
	| ROW? LR_BRACKET expression (COMMA expression)+ RR_BRACKET             #nestedRowExpressionAtom
	| LR_BRACKET expressionAtom (COMMA expressionAtom)+ RR_BRACKET          #expressionListAtom
	| LR_BRACKET expressionAtom RR_BRACKET                                  #parenthesizedAtom
	| LR_BRACKET selectStatement RR_BRACKET                                 #subqueryExpressionAtom
	| EXISTS LR_BRACKET selectStatement RR_BRACKET                          #existsExpressionAtom
	| CASE expression simpleWhen+ (ELSE elseExpression=expression)? END     #simpleCase
	| CASE searchedWhen+ (ELSE elseExpression=expression)? END              #searchedCase
	| mysqlVariable                                                         #variableAtom
	;

mysqlVariable
	: LOCAL_ID                                                              #userVariable
	| GLOBAL_ID                                                             #systemVariable
	;

simpleWhen
	: WHEN whenExpression=expression THEN thenExpression=expression
	;

searchedWhen
	: WHEN condition THEN expression
	;

expressions
	: expression (COMMA expression)*
	;

unaryOperator
	: EXCLAMATION | TILDE | PLUS | MINUS | NOT
	;

mathOperator
	: STAR | DIVIDE | MODULE | DIV | MOD | PLUS | MINUS
	;

bitOperator
	: SHIFT_LEFT | SHIFT_RIGHT | BIT_AND_OP | BIT_XOR_OP | BIT_OR_OP
	;

intervalType
	: YEAR | QUARTER | MONTH | WEEK | DAY | HOUR | MINUTE | SECOND | MICROSECOND
	| YEAR_MONTH | DAY_HOUR | DAY_MINUTE | DAY_SECOND | HOUR_MINUTE | HOUR_SECOND | MINUTE_SECOND
	| SECOND_MICROSECOND | MINUTE_MICROSECOND | HOUR_MICROSECOND | DAY_MICROSECOND
	;

// Function calls

functionCall
	: specificFunctionCall                                                  #specificFunction
	| aggregateWindowedFunction                                             #aggregateFunctionCall
	| scalarFunctionCall                                                    #scalarFunction
	;

specificFunctionCall
	: (CURRENT_DATE | CURRENT_TIME | CURRENT_TIMESTAMP | CURRENT_USER | LOCALTIME | LOCALTIMESTAMP)
	  (LR_BRACKET RR_BRACKET)?                                              #noArgFunction
	| CAST LR_BRACKET expression AS convertedDataType RR_BRACKET            #unaryFunctionCall
	| CONVERT LR_BRACKET expression COMMA convertedDataType RR_BRACKET      #unaryFunctionCall
	| CONVERT LR_BRACKET expression USING charsetName RR_BRACKET            #unaryFunctionCall
	| (VALUES | DEFAULT) LR_BRACKET fullColumnName RR_BRACKET               #columnFunction
	| (SUBSTRING | SUBSTR) LR_BRACKET firstExpression=expression (FROM | COMMA) secondExpression=expression
	  ((FOR | COMMA) thirdExpression=expression)? RR_BRACKET                #compositeExpression
	| TRIM LR_BRACKET (BOTH | LEADING | TRAILING)? secondExpression=expression
	  FROM firstExpression=expression RR_BRACKET                            #compositeExpression
	| TRIM LR_BRACKET firstExpression=expression RR_BRACKET                 #compositeExpression
	| POSITION LR_BRACKET firstExpression=expression IN secondExpression=expression RR_BRACKET   #compositeExpression
	| EXTRACT LR_BRACKET intervalType FROM firstExpression=expression RR_BRACKET   #compositeExpression
	| INSERT LR_BRACKET firstExpression=expression COMMA secondExpression=expression COMMA
	  thirdExpression=expression COMMA fourthExpression=expression RR_BRACKET   #compositeExpression
	| (ROW_NUMBER | RANK | DENSE_RANK | PERCENT_RANK | CUME_DIST) LR_BRACKET RR_BRACKET
	  overClause?                                                           #windowedFunctionCall
	| (LEAD | LAG | FIRST_VALUE | LAST_VALUE | NTH_VALUE | NTILE)
	  LR_BRACKET (realLiteral | expression) (COMMA (realLiteral | expression))* RR_BRACKET
	  overClause?                                                           #windowedFunctionCall
	;

aggregateWindowedFunction
	: (AVG | MAX | MIN | SUM) LR_BRACKET (ALL | DISTINCT)? functionArgs RR_BRACKET overClause?
	| COUNT LR_BRACKET (starArg | ALL? functionArgs | DISTINCT functionArgs) RR_BRACKET overClause?
	| (BIT_AND | BIT_OR | BIT_XOR | STD | STDDEV | STDDEV_POP | STDDEV_SAMP | VAR_POP | VAR_SAMP | VARIANCE)
	  LR_BRACKET ALL? functionArgs RR_BRACKET overClause?
	| GROUP_CONCAT LR_BRACKET DISTINCT? functionArgs
	  (ORDER BY orderByExpression (COMMA orderByExpression)*)? (SEPARATOR STRING_LITERAL)? RR_BRACKET
	;

starArg
	: STAR
	;

scalarFunctionCall
	: specialFunctionName LR_BRACKET functionArgs? RR_BRACKET               #specialFunction
	| functionName LR_BRACKET functionArgs? RR_BRACKET                      #functionWithName
	| fullId LR_BRACKET functionArgs? RR_BRACKET                            #genericFunction
	;

// Function names that are reserved words.
specialFunctionName
	: LEFT | RIGHT | REPLACE | MOD
	;

functionName
	: identifier
	;

// A condition argument (IF(A = 1, X, Y)) is parsed; the query model takes the other kinds.
functionArgs
	: (constant | fullColumnName | functionCall | expression | condition)
	  (COMMA (constant | fullColumnName | functionCall | expression | condition))*
	;

overClause
	: OVER LR_BRACKET windowSpec RR_BRACKET
	;

windowSpec
	: partitionClause? orderByClause? frameClause?
	;

partitionClause
	: PARTITION BY expression (COMMA expression)*
	;

frameClause
	: (ROWS | RANGE) frameExtent
	;

frameExtent
	: frameRange                                                            #singleFrameExtent
	| BETWEEN frameRange AND frameRange                                     #betweenFrameExtent
	;

frameRange
	: CURRENT ROW                                                           #currentRowFrame
	| UNBOUNDED (PRECEDING | FOLLOWING)                                     #unboundedFrame
	| expression (PRECEDING | FOLLOWING)                                    #expressionFrame
	;

convertedDataType
	: (BINARY | CHAR | NCHAR) lengthLiteral?                                #stringConvertedType
	| (DATE | DATETIME | TIME | JSON | YEAR)                                #simpleConvertedType
	| DECIMAL lengthLiteral?                                                #decimalConvertedType
	| (SIGNED | UNSIGNED) INTEGER?                                          #integerConvertedType
	;

charsetName
	: BINARY                                                                #binaryCharsetName
	| identifier                                                            #identifierCharsetName
	| STRING_LITERAL                                                        #stringCharsetName
	;

// Literals

constant
	: stringLiteral
	| integerLiteral
	| realLiteral
	| MINUS (integerLiteral | realLiteral)
	| booleanLiteral
	| nullLiteral
	| HEXADECIMAL_LITERAL
	| BIT_STRING
	| QUESTION
	;

literal
	: typedStringLiteral
	;

typedStringLiteral
	: (DATE | TIME | TIMESTAMP) stringLiteral
	;

stringLiteral
	: STRING_LITERAL
	;

integerLiteral
	: DECIMAL_LITERAL
	;

realLiteral
	: REAL_LITERAL
	;

booleanLiteral
	: TRUE | FALSE
	;

nullLiteral
	: NULL
	;

lengthLiteral
	: LR_BRACKET DECIMAL_LITERAL (COMMA DECIMAL_LITERAL)? RR_BRACKET
	;
