/*
 * Lexer of the workload's SQL statements. Keywords are written in upper case: the lexer reads through
 * CaseInsensitiveCharStream, which upper-cases what it looks at and keeps the original text in the tokens.
 * Comments go to the hidden channel, as do blanks.
 *
 * ANTLR numbers the rules in file order. QueryTreeBuilder reads RECURSIVE (5), ALL (11), DESC (48),
 * DISTINCT (52), LEFT (97), NOT (112), OR (120), ORDER (121) and UNION (173) by number: no rule may be
 * added, removed or moved up to UNION. '&&' is AND and '||' is OR, so that the logical operator is told by
 * its token alone.
 */
lexer grammar SqlLexer;

// Hidden channel
SPACE: [ \t\r\n]+ -> channel(HIDDEN);
COMMENT_INPUT: '/*' .*? '*/' -> channel(HIDDEN);
LINE_COMMENT
	: (('-- ' | '--\t' | '#') ~[\r\n]* | '--' ) ('\r'? '\n' | EOF) -> channel(HIDDEN)
	;

// Keywords, mostly in alphabetical order, and symbols, numbered 4 to 173: the numbers noted are read by
// QueryTreeBuilder, and symbols fill the places that keep them
WITH: 'WITH';
RECURSIVE: 'RECURSIVE';                     // 5
SELECT: 'SELECT';
INSERT: 'INSERT';
UPDATE: 'UPDATE';
DELETE: 'DELETE';
REPLACE: 'REPLACE';
ALL: 'ALL';                                 // 11
AND: 'AND' | '&&';
ANY: 'ANY';
AS: 'AS';
ASC: 'ASC';
AVG: 'AVG';
BETWEEN: 'BETWEEN';
BINARY: 'BINARY';
BIT_AND: 'BIT_AND';
BIT_OR: 'BIT_OR';
BIT_XOR: 'BIT_XOR';
BOTH: 'BOTH';
BY: 'BY';
CASE: 'CASE';
CAST: 'CAST';
CHAR: 'CHAR';
CONVERT: 'CONVERT';
COUNT: 'COUNT';
CROSS: 'CROSS';
CUME_DIST: 'CUME_DIST';
CURRENT: 'CURRENT';
CURRENT_DATE: 'CURRENT_DATE';
CURRENT_TIME: 'CURRENT_TIME';
CURRENT_TIMESTAMP: 'CURRENT_TIMESTAMP';
CURRENT_USER: 'CURRENT_USER';
DATE: 'DATE';
DATETIME: 'DATETIME';
DAY: 'DAY';
DAY_HOUR: 'DAY_HOUR';
DAY_MICROSECOND: 'DAY_MICROSECOND';
DAY_MINUTE: 'DAY_MINUTE';
DAY_SECOND: 'DAY_SECOND';
DECIMAL: 'DECIMAL';
DEFAULT: 'DEFAULT';
DELAYED: 'DELAYED';
DENSE_RANK: 'DENSE_RANK';
STAR: '*';
DESC: 'DESC';                               // 48
DIVIDE: '/';
MODULE: '%';
PLUS: '+';
DISTINCT: 'DISTINCT';                       // 52
DISTINCTROW: 'DISTINCTROW';
DIV: 'DIV';
DUMPFILE: 'DUMPFILE';
DUPLICATE: 'DUPLICATE';
ELSE: 'ELSE';
END: 'END';
ESCAPE: 'ESCAPE';
EXISTS: 'EXISTS';
EXTRACT: 'EXTRACT';
FALSE: 'FALSE';
FIRST_VALUE: 'FIRST_VALUE';
FOLLOWING: 'FOLLOWING';
FOR: 'FOR';
FORCE: 'FORCE';
FROM: 'FROM';
GROUP: 'GROUP';
GROUP_CONCAT: 'GROUP_CONCAT';
HAVING: 'HAVING';
HIGH_PRIORITY: 'HIGH_PRIORITY';
HOUR: 'HOUR';
HOUR_MICROSECOND: 'HOUR_MICROSECOND';
HOUR_MINUTE: 'HOUR_MINUTE';
HOUR_SECOND: 'HOUR_SECOND';
IGNORE: 'IGNORE';
IN: 'IN';
INDEX: 'INDEX';
INNER: 'INNER';
INTEGER: 'INTEGER';
INTERVAL: 'INTERVAL';
INTO: 'INTO';
IS: 'IS';
JOIN: 'JOIN';
JSON: 'JSON';
KEY: 'KEY';
LAG: 'LAG';
LAST_VALUE: 'LAST_VALUE';
LATERAL: 'LATERAL';
LEAD: 'LEAD';
LEADING: 'LEADING';
MINUS: '-';
EQ: '=';
NSEQ: '<=>';
GE: '>=';
LE: '<=';
LEFT: 'LEFT';                               // 97
LIKE: 'LIKE';
LIMIT: 'LIMIT';
LOCALTIME: 'LOCALTIME';
LOCALTIMESTAMP: 'LOCALTIMESTAMP';
LOCK: 'LOCK';
LOW_PRIORITY: 'LOW_PRIORITY';
MAX: 'MAX';
MICROSECOND: 'MICROSECOND';
MIN: 'MIN';
MINUTE: 'MINUTE';
MINUTE_MICROSECOND: 'MINUTE_MICROSECOND';
MINUTE_SECOND: 'MINUTE_SECOND';
MOD: 'MOD';
MODE: 'MODE';
NOT: 'NOT';                                 // 112
NTH_VALUE: 'NTH_VALUE';
NTILE: 'NTILE';
NULL: 'NULL';
OFFSET: 'OFFSET';
ON: 'ON';
NE: '!=' | '<>';
GT: '>';
OR: 'OR' | '||';                            // 120
ORDER: 'ORDER';                             // 121
OUTER: 'OUTER';
OUTFILE: 'OUTFILE';
OVER: 'OVER';
PARTITION: 'PARTITION';
PERCENT_RANK: 'PERCENT_RANK';
POSITION: 'POSITION';
PRECEDING: 'PRECEDING';
QUARTER: 'QUARTER';
QUICK: 'QUICK';
RANGE: 'RANGE';
RANK: 'RANK';
REGEXP: 'REGEXP';
RIGHT: 'RIGHT';
RLIKE: 'RLIKE';
ROLLUP: 'ROLLUP';
ROW: 'ROW';
ROWS: 'ROWS';
ROW_NUMBER: 'ROW_NUMBER';
SECOND: 'SECOND';
SECOND_MICROSECOND: 'SECOND_MICROSECOND';
SEPARATOR: 'SEPARATOR';
SET: 'SET';
SHARE: 'SHARE';
SIGNED: 'SIGNED';
SOME: 'SOME';
SOUNDS: 'SOUNDS';
SQL_BIG_RESULT: 'SQL_BIG_RESULT';
SQL_BUFFER_RESULT: 'SQL_BUFFER_RESULT';
SQL_CALC_FOUND_ROWS: 'SQL_CALC_FOUND_ROWS';
SQL_NO_CACHE: 'SQL_NO_CACHE';
SQL_SMALL_RESULT: 'SQL_SMALL_RESULT';
STD: 'STD';
STDDEV: 'STDDEV';
STDDEV_POP: 'STDDEV_POP';
STDDEV_SAMP: 'STDDEV_SAMP';
STRAIGHT_JOIN: 'STRAIGHT_JOIN';
SUBSTR: 'SUBSTR';
SUBSTRING: 'SUBSTRING';
SUM: 'SUM';
THEN: 'THEN';
TIME: 'TIME';
TIMESTAMP: 'TIMESTAMP';
TRAILING: 'TRAILING';
TRIM: 'TRIM';
TRUE: 'TRUE';
UNBOUNDED: 'UNBOUNDED';
LT: '<';
EXCLAMATION: '!';
TILDE: '~';
BIT_OR_OP: '|';
BIT_AND_OP: '&';
UNION: 'UNION';                             // 173

// Further keywords and symbols: any order, as long as they stay after UNION and before ID
MONTH: 'MONTH';
NCHAR: 'NCHAR';
UNSIGNED: 'UNSIGNED';
USE: 'USE';
USING: 'USING';
VALUES: 'VALUES';
VARIANCE: 'VARIANCE';
VAR_POP: 'VAR_POP';
VAR_SAMP: 'VAR_SAMP';
WEEK: 'WEEK';
WHEN: 'WHEN';
WHERE: 'WHERE';
XOR: 'XOR';
YEAR: 'YEAR';
YEAR_MONTH: 'YEAR_MONTH';
BIT_XOR_OP: '^';
SHIFT_LEFT: '<<';
SHIFT_RIGHT: '>>';
DOT: '.';
LR_BRACKET: '(';
RR_BRACKET: ')';
COMMA: ',';
SEMI: ';';
QUESTION: '?';

// Literals and names (ID last, so that keywords win over it)
STRING_LITERAL
	: '\'' ('\\' . | '\'\'' | ~['\\])* '\''
	| '"' ('\\' . | '""' | ~["\\])* '"'
	;
DECIMAL_LITERAL: DEC_DIGIT+;
REAL_LITERAL
	: DEC_DIGIT* '.' DEC_DIGIT+ EXPONENT?
	| DEC_DIGIT+ EXPONENT
	;
HEXADECIMAL_LITERAL
	: 'X\'' HEX_DIGIT* '\''
	| '0X' HEX_DIGIT+
	;
BIT_STRING
	: 'B\'' [01]* '\''
	| '0B' [01]+
	;
REVERSE_QUOTE_ID: '`' ('``' | ~'`')+ '`';
LOCAL_ID
	: '@' ([A-Z0-9._$]+ | '\'' ~'\''+ '\'' | '`' ~'`'+ '`')
	;
GLOBAL_ID: '@@' [A-Z0-9._$]+;
ID: ID_START (ID_START | DEC_DIGIT)*;

fragment DEC_DIGIT: [0-9];
fragment HEX_DIGIT: [0-9A-F];
fragment EXPONENT: 'E' [-+]? DEC_DIGIT+;
fragment ID_START: [A-Z_$\u0080-\uFFFF];
