/*
 * Parses a list of CREATE TABLE statements into Relation objects and hands the finished list to a
 * HintContext. For each statement, prepare collapses whitespace and reads the schema-qualified
 * name. parseTableBody then splits the parenthesized body at top-level commas, and parseDefinition
 * sends each piece to the primary key, unique, foreign key, column group or column parser. Next,
 * parseTableOptions splits the text after the closing parenthesis into index, partition and ON
 * COMMIT clauses. Foreign keys from every statement collect in the shared foreignKeys list, each
 * pointing at a placeholder parent relation, and are only linked to real parsed relations at the
 * end of prepare. A failing statement is logged and left out, while an unsupported column type is
 * recorded in the handler's errors and only that column is skipped.
 */
package com.dranenex.sqllab.foundation.ddl2;

import com.dranenex.sqllab.foundation.constraint.CheckOption;
import com.dranenex.sqllab.foundation.partition.ColumnGroup;
import com.dranenex.sqllab.foundation.constraint.ForeignKey;
import com.dranenex.sqllab.foundation.constraint.Index;
import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.IndexOrdering;
import com.dranenex.sqllab.foundation.partition.PartitionLevel;
import com.dranenex.sqllab.foundation.partition.PartitionSpec;
import com.dranenex.sqllab.foundation.constraint.PrimaryIndexDefinition;
import com.dranenex.sqllab.foundation.constraint.PrimaryKey;
import com.dranenex.sqllab.foundation.constraint.UniqueConstraint;
import com.dranenex.sqllab.foundation.datatype.CharType;
import com.dranenex.sqllab.foundation.types.DataType;
import com.dranenex.sqllab.foundation.datatype.DateType;
import com.dranenex.sqllab.foundation.datatype.TimeType;
import com.dranenex.sqllab.foundation.datatype.TimestampType;
import com.dranenex.sqllab.foundation.schema.Schema;
import com.dranenex.sqllab.foundation.hint.HintApplier;
import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.HintException;
import com.dranenex.sqllab.foundation.hint.KeywordScanner;
import com.dranenex.sqllab.foundation.hint.SqlTypeParser;
import com.dranenex.sqllab.foundation.model.GenerationType;
import com.dranenex.sqllab.foundation.model.SequenceOptions;
import com.dranenex.sqllab.foundation.model2.CollectionKind;
import com.dranenex.sqllab.foundation.model2.Column;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.TemporalKind;
import com.dranenex.sqllab.foundation.model2.Table;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 定义：一旦CREATE TABLE DDL 被拆分成List&lt;String>形式，TableDdlParser<br>
 * 则用于解析表的DDL，产生一个List&lt;Relation>对象。
 *
 */
@SuppressWarnings("unchecked")
final public class TableDdlParser extends SqlTypeParser {
    private static Logger logger = Logger.getLogger(DdlParser.class);


    /**
     * INTERVAL ((YEAR(\\(\\d\\))?( TO MONTH)?)| <br>
     * (MONTH(\\(\\d\\))?)| <br>
     * (DAY(\\(\\d\\))?( TO (HOUR|MINUTE|SECOND(\\(\\d\\))?))?)| <br>
     * (HOUR(\\(\\d\\))?( TO (MINUTE|SECOND(\\(\\d\\))?))?)| <br>
     * (MINUTE(\\(\\d\\))?( TO SECOND(\\(\\d\\))?)?)| <br>
     * (SECOND(\\(\\d\\))?)) <br>
     */
    static private String intervalPattern = "(INTERVAL ((YEAR(\\(\\d\\))?( TO MONTH)?)|" +
            "(MONTH(\\(\\d\\))?)|" +
            "(DAY(\\(\\d\\))?( TO (HOUR|MINUTE|SECOND(\\(\\d\\))?))?)|" +
            "(HOUR(\\(\\d\\))?( TO (MINUTE|SECOND(\\(\\d\\))?))?)|" +
            "(MINUTE(\\(\\d\\))?( TO SECOND(\\(\\d\\))?)?)|" +
            "(SECOND(\\(\\d\\))?)))" +
            ".*";

    /**
     * Group 1 captures DEC or DECIMAL with an optional (precision) or (precision, scale), and the
     * trailing .* lets the rest of the definition follow; for example "DECIMAL(10,2) NOT NULL"
     * yields "DECIMAL(10,2)".
     */
    static private String decimalPattern = "(DEC(IMAL)?(\\s*\\(\\s*\\d+\\s*(\\,\\s*\\d+\\s*)?\\))?).*";
    /**
     * The phrases KeywordScanner is given in parseTableOptions, so that multi-word options come
     * back as single tokens rather than word by word.
     */
    static private String[] tableOptionKeywords = {
            "UNIQUE INDEX",
            "UNIQUE PRIMARY INDEX",
            "PRIMARY INDEX",
            "NO PRIMARY INDEX",
            "ORDER BY",
            "PARTITION BY",
            "NO AUTO COMPRESS"
    };
    /**
     * When parseTableOptions meets one of these tokens, it closes the clause gathered so far and
     * starts a new one with this keyword. ORDER BY is not in the set, so an ORDER BY stays inside
     * the preceding index clause, where parseSecondaryIndex hands it to parseOrderBy.
     */
    static private Set<String> indexKeywords = new HashSet<String>() {
        {
            this.add("UNIQUE INDEX");
            this.add("INDEX");
            this.add("UNIQUE PRIMARY INDEX");
            this.add("PRIMARY INDEX");
            this.add("NO PRIMARY INDEX");
            this.add("PARTITION BY");
            this.add("PRIMARY KEY");
        }
    };

    /**
     * One CREATE TABLE statement per element; a null list makes prepare hand an empty relation
     * list to the handler.
     */
    private List<String> ddlStatements;

    /**
     * Receives the final relation list from prepare, and collects unsupported data type errors
     * from parseColumn while parsing runs.
     */
    private HintContext handler;

    /**
     * Created once in the constructor and filled by parseForeignKey and by inline REFERENCES in
     * parseColumn across every statement; prepare resolves these keys only after all statements
     * are parsed, because a parent table may come later in the list.
     */
    private List<ForeignKey> foreignKeys;

    protected TableDdlParser(List<String> ddlStatements, HintContext handler) {
        this.ddlStatements = ddlStatements;
        this.handler = handler;
        this.foreignKeys = new ArrayList<ForeignKey>();
    }

    /**
     * <p>top-level API 顶级API<p>
     * 解析所有表的DDL，并把结果交给handler。  <br>
     */
    @Override
    public final void prepare() {
        List<Relation> relations = new ArrayList<Relation>();
        if (ddlStatements == null) {
            handler.setTables(relations);
            return;
        }

        int size = ddlStatements.size();
        for (int i = 0; i < size; i++) {
            try {
                // Whitespace is collapsed next so that every later phrase search, such as "
                // PRIMARY KEY " or " REFERENCES ", can rely on exactly one space between words,
                // whatever line breaks or tabs the input had.
                String statement = ddlStatements.get(i).trim();
                // 移除回车
                statement = statement.replaceAll("[\\s]+", " ").trim();

                Relation relation = itemFactory.createRelation();

                // The qualified name is split into a table part and a qualifier part; the
                // qualifier becomes the schema name, and it is required below.
                String qualifiedTableName = parseTableName(statement);
                String tableName = stripQualifier(qualifiedTableName);
                String schemaName = qualifierOf(qualifiedTableName);

                // An unqualified table name throws here; the catch at the bottom of the loop logs
                // it, so that table never reaches the result list.
                if (schemaName == null || schemaName.length() == 0) {
                    throw new HintException("Lack of database name in the DDL statement of the table: "
                            + qualifiedTableName + ".");
                }

                relation.setName(tableName);

                Schema aSchema = expressionFactory.createSchema();
                aSchema.setName(schemaName);
                relation.setSchema(aSchema);

                // Only used for the keyword checks that follow; the body and option parsers get
                // the unstripped statement and drop the semicolon themselves.
                String stripped = statement.replaceAll(";\\s*$", "").trim();

                if (stripped.contains("NO FALLBACK ")) {
                }

                // SET is the default kind. The keyword must have a space on both sides, so "CREATE
                // MULTISET TABLE ..." switches to MULTISET.
                CollectionKind collectionKind = CollectionKind.SET;
                if (stripped.contains(" MULTISET ")) {
                    collectionKind = CollectionKind.MULTISET;
                }
                relation.setKind(collectionKind);


                // The body must be parsed before the options, because PRIMARY INDEX, secondary
                // index and ORDER BY clauses look their columns up by name in the relation.
                parseTableBody(relation, statement);

                parseTableOptions(relation, statement);

                // Without a PRIMARY INDEX clause the first column becomes the primary index,
                // unless NO PRIMARY INDEX marked the relation. A table with no columns fails at
                // get(0) and is only logged.
                PrimaryIndexDefinition primaryIndex = relation.getPrimaryIndex();
                if (primaryIndex == null) {
                    if (!relation.isNoPrimaryIndex()) {
                        // 设置默认的PI
                        primaryIndex = sessionConfig.newPrimaryIndexDefinition();
                        IndexColumn indexColumn = sessionConfig.newIndexColumn();
                        indexColumn.setColumn(relation.getColumns().get(0));
                        primaryIndex.getColumns().add(indexColumn);
                        relation.setPrimaryIndex(primaryIndex);
                    }
                }

                // The relation is added only after its whole statement has been parsed, so a
                // statement that fails leaves nothing in the result.
                relations.add(relation);
            } catch (Exception e) {
                // The loop goes on with the next statement, so one malformed CREATE TABLE does not
                // stop the others.
                logger.error(e);
            }
        }


        // 外键处理
        for (int i = 0; i < foreignKeys.size(); i++) {
            // Each key's referenced relation is still the placeholder built from the REFERENCES
            // text, holding only a name and a schema.
            ForeignKey foreignKey = foreignKeys.get(i);

            Relation parent = foreignKey.getReferenced();
            // List.indexOf compares with Relation.equals, which decides whether a placeholder
            // matches one of the relations parsed in this call.
            int pos = relations.indexOf(parent);
            if (pos >= 0) {
                // 可以查找到关联的父表
                Relation fParent = relations.get(pos);
                // The placeholder parent columns are replaced in place by the parent's own
                // columns, looked up by name. Keeping the same positions keeps the i-th reference
                // column paired with the i-th local column.
                List<Table> parentColumns = foreignKey.getReferenceColumns();

                for (int j = 0; j < parentColumns.size(); j++) {
                    // 获取父表相关列
                    Table parentCol = parentColumns.get(j);
                    Table refCol = fParent.getColumn(parentCol.getName());
                    parentColumns.set(j, refCol);
                }
                // The key is linked in both directions: it points at the real parent, and the
                // parent lists it among its referencing keys.
                foreignKey.setReferenced(fParent);
                fParent.getReferencingKeys().add(foreignKey);
            } else {
                // 找不到父表的情况下，删除外键并且打印日志
                foreignKeys.remove(i);
                i--;
                String message = "Cann't find the parent table:\t" + parent.getName();
                logger.error(message);
            }

        }

        // The handler receives the relations of the statements that parsed.
        this.handler.setTables(relations);
    }

    /**
     * Takes the text between the first "(" of the statement and its matching ")" and cuts it at
     * commas that are at depth 0 and outside quotes. Each piece goes to parseDefinition in order.
     * For example, "A INTEGER, B DECIMAL(10,2), PRIMARY KEY (A)" gives three pieces, because the
     * comma in (10,2) is at depth 1.
     */
    private void parseTableBody(Relation relation, String ddlStatement) throws Exception {
        int pos = indexOfOpenParen(ddlStatement, 0);
        int posPair = findClosingParen(ddlStatement, pos);
        String tableBody = ddlStatement.substring(pos + 1, posPair).trim();  // 去除空格的表体
        int last = 0;
        // quotePairs and singleQuote are 0/1 flags for being inside double or single quotes;
        // parenthesisPairs is the current nesting depth.
        int parenthesisPairs = 0, quotePairs = 0, singleQuote = 0;  // 括号对 引号对

        int length = tableBody.length();

        for (int index = 0; index < length; index++) {
            char ch = tableBody.charAt(index);

            // Parentheses inside quoted text are not counted, so a quoted ")" in a default value
            // or title cannot end a column early.
            if (ch == '(' && quotePairs == 0 && singleQuote == 0) {
                parenthesisPairs++;
            } else if (ch == ')' && quotePairs == 0 && singleQuote == 0) {
                parenthesisPairs--;
            } else if (ch == ',' && parenthesisPairs == 0 && quotePairs == 0 && singleQuote == 0) {
                // The piece runs from just after the previous split point up to this comma, and
                // last then moves past the comma.
                String tableColumn = tableBody.substring(last, index);
                parseDefinition(tableColumn, relation, ddlStatement);
                last = index + 1;
                continue;
            } else if (ch == '"' && singleQuote == 0) {
                // Toggles the flag: ~0 & 1 is 1 and ~1 & 1 is 0. A double quote has no effect
                // while a single-quoted literal is open, and the next branch treats single quotes
                // the same way inside double quotes.
                quotePairs = (~quotePairs) & 1;
            } else if (ch == '\'' && quotePairs == 0) {
                singleQuote = (~singleQuote) & 1;
            }
        }

        // 处理最后一列
        String tableColumn = tableBody.substring(last);
        // The text after the last top-level comma is the final definition; if there was no
        // top-level comma, it is the whole body.
        parseDefinition(tableColumn, relation, ddlStatement);


    }

    /**
     * Parses one fragment of the table body: a constraint, a column group or a column.
     *
     * @param tabldDefFrag 一段表描述
     * @param relation     the table being built.
     * @param ddl          the original CREATE TABLE statement.
     * @throws Exception throws an error while any relevant information can't be found in
     *                   the tableDef or relation.
     */
    private void parseDefinition(String tabldDefFrag, Relation relation, String ddl) throws Exception {

        // A null or blank piece adds nothing, which covers a trailing comma such as "A INTEGER,"
        // whose last piece is empty.
        if (tabldDefFrag == null) {
            return;
        }

        tabldDefFrag = tabldDefFrag.trim();

        if (tabldDefFrag.equals("")) {
            return;
        }

        // 精确匹配
        String pattern = "^(CONSTRAINT\\s.*)?(PRIMARY KEY)\\s*\\(.*\\)";
        // The pattern must match the whole piece, so it catches only a table-level key such as
        // "CONSTRAINT PK1 PRIMARY KEY (A)". A column like "ID INTEGER PRIMARY KEY" does not match
        // and is handled inline by parseColumn.
        if (tabldDefFrag.matches(pattern)) {
            // 代表的是：主键约束定义
            parsePrimaryKey(relation, tabldDefFrag);
            return;
        }

        // The constraint patterns are tried before the generic column parser, so a piece starting
        // with UNIQUE ( or CONSTRAINT ... UNIQUE ( is never read as a column named UNIQUE.
        pattern = "^(CONSTRAINT\\s.*)?(UNIQUE)\\s*\\(.*\\)";
        if (tabldDefFrag.matches(pattern)) {
            // 代表的是唯一约束定义
            parseUniqueConstraint(relation, tabldDefFrag);
            return;
        }

        // 外键匹配
        pattern = "^(CONSTRAINT\\s.*)?FOREIGN KEY\\s*\\(.*\\)";
        // A foreign key may name columns only after they are defined, since parseForeignKey looks
        // them up in the columns parsed so far.
        if (tabldDefFrag.matches(pattern)) {
            // 代表的是外键约束定义
            parseForeignKey(relation, tabldDefFrag);
            return;
        }

        // 列组定义或者行组定义
        pattern = "^(COLUMN|ROW)?\\s*\\(.*";
        // Matches a bare "(" or "COLUMN (" or "ROW (" at the start; a column whose name only
        // begins with COLUMN, such as "COLUMNX INTEGER", does not match because a "(" must follow
        // the keyword.
        if (tabldDefFrag.matches(pattern)) {
            parseColumnClause(tabldDefFrag, ddl, relation);
            return;
        }

        // check约束暂时不匹配
        pattern = "^CHECK\\s*\\(.*\\)";
        // Unnamed CHECK constraints are skipped without effect on the relation.
        if (tabldDefFrag.matches(pattern)) {
            return;
        }

        // Any other CONSTRAINT piece is skipped too; for example "CONSTRAINT C1 CHECK (X > 0)"
        // reaches this point, because the earlier CHECK pattern needs CHECK at the very start.
        pattern = "^CONSTRAINT\\s*.*";
        if (tabldDefFrag.matches(pattern)) {
            return;
        }


        // A null column means its type was unsupported; parseColumn has already recorded the
        // error, so the piece is dropped without stopping the table.
        Table column = parseColumn(tabldDefFrag, relation);
        if (column != null) {
            // 成功匹配并且解析不为空
            relation.getColumns().add(column);
        }
    }

    /**
     * create ColumnGroup and Column instances from a collection clause.
     *
     * @param ddl          full DDL statement
     * @param collDefFrag  collection clause fragment
     * @param relation     <code>Relation</code> instance
     * @throws Exception	if a parse error occurs.
     */
    private void parseColumnClause(String collDefFrag, String ddl, Relation relation) throws Exception {

        // 获取列映射信息
        PartitionSpec partitionSpec = relation.getPartitionSpec();
        // The partition spec and level are created lazily and shared: parsePartitionBy later
        // reuses the same spec, and every column group clause adds its group to the same level.
        if (partitionSpec == null) {
            partitionSpec = sessionConfig.newPartitionSpec();
            relation.setPartitionSpec(partitionSpec);
        }

        PartitionLevel partitionLevel = partitionSpec.getLevel();
        if (partitionLevel == null) {
            partitionLevel = sessionConfig.newPartitionLevel();
            partitionSpec.setLevel(partitionLevel);
        }

        // One ColumnGroup per COLUMN/ROW clause; it is attached before its columns are parsed and
        // filled below.
        ColumnGroup group = sessionConfig.newColumnGroup();
        partitionLevel.addGroup(group);
        if (collDefFrag.startsWith("COLUMN")){

        }
        if(collDefFrag.startsWith("ROW")){

        }


        // The leading COLUMN or ROW keyword is removed first, leaving the parenthesized list plus
        // any AUTO COMPRESS suffix.
        String definedColumns = collDefFrag.replaceAll("^(COLUMN|ROW)?\\s*", "").trim();
        // NO AUTO COMPRESS must be removed before AUTO COMPRESS. For "(A INT) NO AUTO COMPRESS",
        // reversing the order would remove only "AUTO COMPRESS" and leave a stray "NO" behind.
        if (definedColumns.contains("NO AUTO COMPRESS")) {
            definedColumns = definedColumns.replace("NO AUTO COMPRESS", "").trim();
        }
        if (definedColumns.contains("AUTO COMPRESS")) {
            definedColumns = definedColumns.replace("AUTO COMPRESS", "").trim();
        }

        int pos = indexOfOpenParen(definedColumns, 0);
        int posPair = findClosingParen(definedColumns, pos);
        String fullClause = definedColumns.substring(pos + 1, posPair).trim();  // 去除空格的表体
        int last = 0;
        int parenthesisPairs = 0, quotePairs = 0, singleQuote = 0;  // 括号对 引号对

        int length = fullClause.length();

        // Same top-level comma split as parseTableBody, but each parsed column is added to both
        // the relation and the group, so grouped columns are also ordinary table columns.
        for (int index = 0; index < length; index++) {
            char ch = fullClause.charAt(index);

            if (ch == '(' && quotePairs == 0 && singleQuote == 0) {
                parenthesisPairs++;
            } else if (ch == ')' && quotePairs == 0 && singleQuote == 0) {
                parenthesisPairs--;
            } else if (ch == ',' && parenthesisPairs == 0 && quotePairs == 0 && singleQuote == 0) {
                String tableColumn = fullClause.substring(last, index).trim();
                last = index + 1;
                Table column = parseColumn(tableColumn, relation);
                if (column != null) {
                    // 成功匹配并且解析不为空
                    relation.getColumns().add(column);
                    group.getColumns().add(column);
                }
            } else if (ch == '"' && singleQuote == 0) {
                quotePairs = (~quotePairs) & 1;
            } else if (ch == '\'' && quotePairs == 0) {
                singleQuote = (~singleQuote) & 1;
            }
        }

        // 最后一列处理
        Table column = parseColumn(fullClause.substring(last).trim(), relation);
        if (column != null) {
            // 成功匹配并且解析不为空
            relation.getColumns().add(column);
            group.getColumns().add(column);
        }
    }

    /**
     * parse a column definition string to create a <code>Table</code> instance.
     *
     * @param colDefStr   column definition string
     * @param relation    <code>Relation</code> that contains the given column definition.
     * @return            <code>Table</code> instance.
     * @throws Exception	if a parse error occurs.
     */
    private Table parseColumn(String colDefStr, Relation relation) throws Exception {

        String trimmedDef = colDefStr.trim();
        // The column name is the text before the first space. A piece with no space makes indexOf
        // return -1, substring then throws, and prepare drops the whole statement.
        String columnName = trimmedDef.substring(0, trimmedDef.indexOf(" "));

        // The keyword test runs on the raw first word, before quotes are stripped.
        if (isConstraintKeyword(columnName)) {
            // 不可解析的列定义
            throw new HintException("Unresolved keyword: " + columnName, new Throwable(colDefStr));
        }
        // Double quotes are removed from the name, so "AMOUNT" in quotes is stored as AMOUNT.
        columnName = columnName.replaceAll("\"", "");

        Table column = itemFactory.createTable();
        column.setRelation(relation);
        column.setName(columnName);

        // The added trailing space lets phrase checks such as " UNIQUE ", " PRIMARY KEY " and " AS
        // IDENTITY " match when the keyword ends the definition; for example, "ID INTEGER UNIQUE"
        // becomes "ID INTEGER UNIQUE ".
        String colDef = trimmedDef + " ";
        // Returns only the type text after the column name, for example "VARCHAR(20)" from "NAME
        // VARCHAR(20) NOT NULL ".
        String customizedType = extractTypeName(colDef);

        DataType dt = parseDataType(customizedType);

        // The error goes into the handler's list with code 1 instead of being thrown, so the
        // remaining columns of the table are still parsed.
        if (dt == null) {
            String msg = "Unsupported data type: " + customizedType;
            HintException exception = new HintException(msg, 1);
            this.handler.getErrors().add(exception);
            return null;
        }

        column.setDataType(dt);

        // Only character types carry a character set; a CHARACTER SET phrase on other types is
        // ignored.
        if (dt instanceof CharType) {
            ((CharType) dt).setCharacterSet(findCharacterSet(colDef));

        }
        // The same DataType object is stored as both the data type and the declared type.
        column.setDeclaredType(dt);

        String format = extractFormat(colDef);

        // An inline UNIQUE both flags the column and adds a one-column unique Index to the
        // relation's constraints, the same list that secondary indexes from the table options go
        // into.
        if (colDef.contains(" UNIQUE ")) {
            column.setUnique(true);
            Index index = sessionConfig.createIndex();
            // Unnamed, as an INDEX clause without a name is.
            index.setName("");
            IndexColumn indexColumn = sessionConfig.newIndexColumn();
            indexColumn.setColumn(column);
            index.getColumns().add(indexColumn);
            index.setUnique(true);
            index.setTable(relation);
            relation.getConstraints().add(index);
        }

        // The check is a plain substring test, so "NOT NULL" anywhere in the definition sets the
        // flag.
        boolean notNull = (colDef.contains("NOT NULL"));
        column.setNotNull(notNull);


        // NOT CASESPECIFIC is tested first because it also contains " CASESPECIFIC"; a column with
        // neither phrase is case-insensitive.
        if (colDef.contains("NOT CASESPECIFIC")) {
            column.setCaseSensitive(false);
        } else if (colDef.contains(" CASESPECIFIC")) {
            column.setCaseSensitive(true);
        } else {
            column.setCaseSensitive(false);
        }

        if (colDef.contains(" AS VALIDTIME")) {
            TemporalKind temporalKind = TemporalKind.VALIDTIME;
        } else if (colDef.contains("AS TRANSACTIONTIME")) {
            TemporalKind temporalKind = TemporalKind.TRANSACTIONTIME;
        }

        // An inline PRIMARY KEY creates a one-column PrimaryKey in the relation's attributes, with
        // the column marked unique, just as a single-column table-level key does.
        if (colDef.contains(" PRIMARY KEY ")) {
            // 定义了主键约束
            PrimaryKey primaryKey = sessionConfig.createPrimaryKey();
            column.setUnique(true);
            primaryKey.getColumns().add(column);
            primaryKey.setOwner(relation);
            relation.getAttributes().add(primaryKey);
        }

        if (colDef.contains(" REFERENCES ")) {
            // 定义了外键约束
            String foreignKeyName;
            // When a CONSTRAINT keyword is present, colDef is cut to start at the key name, so the
            // later searches for the check option and REFERENCES run on that shorter text. For
            // "CUST_ID INTEGER CONSTRAINT FK1 REFERENCES CUSTOMERS (ID) ", the name is FK1.
            // Without a name, the key gets the table name plus "_FK", so all unnamed keys of one
            // table share that name.
            String keyword = " CONSTRAINT ";
            int pos = colDef.indexOf(keyword);
            if (pos > 0) {
                pos += keyword.length();
                colDef = colDef.substring(pos).trim();
                foreignKeyName = colDef.substring(0, colDef.indexOf(" "));
            } else {
                foreignKeyName = relation.getName() + "_FK";
            }

            // The check option phrase is removed from colDef once read, so the text parsed after
            // REFERENCES no longer contains it.
            CheckOption updateOption;
            if (colDef.contains("WITH NO CHECK OPTION")) {
                updateOption = CheckOption.NO_CHECK;
                colDef = colDef.replace("WITH NO CHECK OPTION", "");
            } else if (colDef.contains("WITH CHECK OPTION")) {
                updateOption = CheckOption.CHECK;
                colDef = colDef.replace("WITH CHECK OPTION", "");
            } else {
                updateOption = CheckOption.NONE;
            }

            // Everything after REFERENCES up to the first "(" is the parent table name.
            String anchor = " REFERENCES ";
            pos = colDef.indexOf(anchor) + anchor.length();

            colDef = colDef.substring(pos).trim();
            String foreignClause = colDef;
            pos = indexOfOpenParen(foreignClause, 0);
            String referenceTable = foreignClause.substring(0, pos).trim();

            // The parent takes the owner's schema unless its name is qualified; for example,
            // "SALES.CUSTOMERS" gives schema SALES and table CUSTOMERS.
            Schema reference = relation.getSchema();
            int dotPos = referenceTable.indexOf(".");

            if (dotPos >= 0) {
                String dbName = referenceTable.substring(0, dotPos).trim();
                reference = expressionFactory.createSchema();
                reference.setName(dbName);
                referenceTable = referenceTable.substring(dotPos + 1).trim();
            }
            // A placeholder relation with only a name and a schema; prepare later replaces it with
            // the matching parsed relation, or drops the key.
            Relation fTable = itemFactory.createRelation();
            fTable.setName(referenceTable);
            fTable.setSchema(reference);


            // The whole text inside the parentheses becomes one column name, so the inline form
            // pairs exactly one local column with one parent column.
            String foreignColumnName = foreignClause.substring(pos + 1,
                    findClosingParen(foreignClause, pos)).trim();

            // The key is built with this column as its only local column, paired with the
            // placeholder parent column at the same position.
            ForeignKey foreignKey = sessionConfig.createForeignKey();
            foreignKey.setName(foreignKeyName);
            foreignKey.setOwner(relation);
            foreignKey.setReferenced(fTable);

            Table foreignColumn = itemFactory.createTable();
            foreignColumn.setName(foreignColumnName);
            foreignColumn.setRelation(fTable);

            foreignKey.getColumns().add(column);
            foreignKey.getReferenceColumns().add(foreignColumn);
            foreignKey.setCheckOption(updateOption);

            // The key joins its own table here, as a table-level key does; prepare links it to the
            // referenced table once all statements have been read.
            relation.getAttributes().add(foreignKey);
            foreignKeys.add(foreignKey);
        }

        // Both spaces are required around the phrase; the trailing space added earlier supplies
        // the second one when AS IDENTITY ends the definition.
        if (colDef.matches(".* GENERATED (ALWAYS|BY DEFAULT) AS IDENTITY .*")) {
            // 检测生成类型。
            SequenceOptions options = expressionFactory.newSequenceOptions();

            if (colDef.contains("GENERATED ALWAYS AS IDENTITY")) {
                options.setGenerationType(GenerationType.ALWAYS);
            } else if (colDef.contains("GENERATED BY DEFAULT AS IDENTITY")) {
                options.setGenerationType(GenerationType.DEFAULT);
            }

            // Copies the text inside the parentheses that follow AS IDENTITY. Leading spaces are
            // skipped, and any other character at depth 0 ends the scan, meaning no options were
            // given. The opening "(" is not copied because copying happens only at depth above 0,
            // and the closing ")" is copied and then deleted. " AS IDENTITY (START WITH 1
            // INCREMENT BY 5)" gives "START WITH 1 INCREMENT BY 5".
            StringBuffer subDef = new StringBuffer();
            // 12 is the length of " AS IDENTITY", so scanning starts right after the phrase.
            int pos = colDef.indexOf(" AS IDENTITY") + 12;
            int level = 0;
            char ch;
            for (int i = pos; i < colDef.length(); i++) {
                ch = colDef.charAt(i);
                if (ch != ' ' && ch != '(' && level == 0) {
                    break;
                }
                if (level != 0) {
                    subDef.append(ch);
                }
                if (ch == '(') {
                    level++;
                } else if (ch == ')') {
                    level--;
                    if (level == 0) {
                        subDef.deleteCharAt(subDef.length() - 1);
                        break;
                    }
                }
            }

            String sequenceDef = subDef.toString();
            // START and INCREMENT take the value two tokens later, skipping WITH or BY; MINVALUE
            // and MAXVALUE take the next token. The tokens [START, WITH, 1, INCREMENT, BY, 5] give
            // start 1 and increment 5. Values go through Long.parseLong, so each must fit in a
            // long.
            String[] tokens = sequenceDef.split("\\s+");
            String token;

            for (int j = 0; j < tokens.length; j++) {
                token = tokens[j];
                if (token.equalsIgnoreCase("START")) {
                    options.setStartValue(BigInteger.valueOf(Long.parseLong(tokens[j + 2])));
                    j += 2;
                } else if (token.equalsIgnoreCase("INCREMENT")) {
                    options.setIncrement(BigInteger.valueOf(Long.parseLong(tokens[j + 2])));
                    j += 2;
                } else if (token.equalsIgnoreCase("MINVALUE")) {
                    options.setMinimum(BigInteger.valueOf(Long.parseLong(tokens[j + 1])));
                    j++;
                } else if (token.equalsIgnoreCase("MAXVALUE")) {
                    options.setMaximum(BigInteger.valueOf(Long.parseLong(tokens[j + 1])));
                    j++;
                } else if (token.equalsIgnoreCase("CYCLE")) {
                    options.setCycle(true);
                } else if (token.equalsIgnoreCase("NO") && j + 1 < tokens.length) {
                    // NO MINVALUE / NO MAXVALUE / NO CYCLE: consume the following keyword
                    j++;
                    token = tokens[j];
                    if (token.equalsIgnoreCase("MINVALUE")) {
                        continue;
                    } else if (token.equalsIgnoreCase("MAXVALUE")) {
                        continue;
                    } else if (token.equalsIgnoreCase("CYCLE")) {
                        options.setCycle(false);
                    }
                }
            }

            // With no INCREMENT option, the step defaults to 1; the start, minimum and maximum
            // stay unset.
            if (options.getIncrement() == null) {
                options.setIncrement(BigInteger.ONE);
            }
            column.setIdentity(options);

        }

        // The USING and NO COMPRESS phrases are removed so the search below finds only the
        // value-list form of COMPRESS. DECOMPRESS USING is not touched by the COMPRESS USING
        // removal, because the character before its COMPRESS is E, not a space.
        String colDefUse = colDef;
        colDefUse = colDefUse.replace(" NO COMPRESS", "");
        colDefUse = colDefUse.replace(" COMPRESS USING", "");
        colDefUse = colDefUse.replace(" DECOMPRESS USING", "");

        String keyword = " COMPRESS ";
        int pos = colDefUse.indexOf(keyword);
        // There must be text after " COMPRESS " (10 characters). Because colDef ends with a space,
        // a bare trailing COMPRESS puts pos + 10 exactly at the end, and no compress list is
        // added.
        if (pos > 0 && pos + keyword.length() < colDefUse.length()) {

            String compressValues = colDefUse.substring(pos + keyword.length());
            List<String> constants = new ArrayList<String>();

            // Values must start with "(", a quote, a minus sign, a digit or a dot; otherwise, for
            // example when NOT NULL follows COMPRESS, the column is returned with no compress
            // list.
            String regex = "^(\\(|'|-|\\d|\\.).*";
            if (!compressValues.matches(regex)) {
                return column;
            }
            // A parenthesized list is split at commas outside single quotes, and the quotes stay
            // in each constant: "('A','B,C')" gives 'A' and 'B,C'.
            if (compressValues.charAt(0) == '(') {
                pos = indexOfOpenParen(colDefUse, pos);
                int posPair = findClosingParen(colDefUse, pos);
                String tmp = colDefUse.substring(pos + 1, posPair);
                boolean quote = false;
                StringBuffer consBuff = new StringBuffer();
                for (int i = 0; i < tmp.length(); i++) {
                    char ch = tmp.charAt(i);
                    if (ch == '\'') {
                        quote = !quote;
                    } else if (ch == ',' && !quote) {
                        constants.add(consBuff.toString());
                        consBuff = new StringBuffer();
                        continue;
                    }
                    consBuff.append(ch);
                }
                constants.add(consBuff.toString());
            } else {
                // A single value runs from just after the keyword to the first space outside
                // quotes: "COMPRESS 'N/A' NOT NULL" gives 'N/A'.
                boolean quote = false;
                StringBuffer consBuff = new StringBuffer();
                pos += keyword.length();
                for (int i = pos; i < colDefUse.length(); i++) {
                    char ch = colDefUse.charAt(i);
                    if (ch == '\'') {
                        quote = !quote;
                    } else if (ch == ' ' && !quote) {
                        break;
                    }
                    consBuff.append(ch);
                }
                constants.add(consBuff.toString());
            }

            Column cons;
            cons = itemFactory.createColumn();
            List<String> constantTemp = new ArrayList<String>(constants.size());
            String constant;
            // NULL entries are dropped, case-insensitively, before any value is unquoted.
            for (int i = 0; i < constants.size(); i++) {
                constant = constants.get(i).trim();
                if (!constant.equalsIgnoreCase("NULL")) {
                    constantTemp.add(constant);
                }
            }

            // For character columns, the first and last characters are removed, which strips the
            // quotes: 'A' becomes A.
            if (dt instanceof CharType) {

                for (int i = 0; i < constantTemp.size(); i++) {
                    constant = constantTemp.get(i);
                    constant = constant.substring(1, constant.length() - 1);
                    constantTemp.set(i, constant);
                }

            } else if (dt instanceof DateType || dt instanceof TimeType || dt instanceof TimestampType) {
                // A typed literal such as TIMESTAMP '...' is reduced to the trimmed text between
                // its first two quotes. A constant whose quote is at position 0 fails the pos > 0
                // test and is kept unchanged, quotes included.
                for (int i = 0; i < constantTemp.size(); i++) {
                    constant = constantTemp.get(i);
                    pos = constant.indexOf('\'');
                    if (pos > 0) {
                        constant = constant.substring(pos + 1, constant.indexOf('\'', pos + 1)).trim();
                    }
                    constantTemp.set(i, constant);
                }
            }


            // All values of one COMPRESS clause go into a single Column object, appended to the
            // column's compress lists.
            cons.getValues().addAll(constantTemp);
            column.getCompressLists().add(cons);
        }
        return column;

    }

    /**
     * 从给定的语句中获取字符集的名称
     *
     * @param columnDef 列定义的语句部分
     * @return sql列定义部分的字符集
     */
    static private String findCharacterSet(String columnDef) {

        // Splits on whitespace and returns the token after the first CHARACTER SET pair, for
        // example LATIN from "NAME VARCHAR(10) CHARACTER SET LATIN "; it returns null when there
        // is no such pair or no token follows SET. CHARACTER VARYING does not match, because SET
        // must be the next token.
        String[] tokens = columnDef.split("\\s+");
        String token;
        String characterSet = null;
        for (int j = 0; j < tokens.length; j++) {
            token = tokens[j];
            if (token.equalsIgnoreCase("CHARACTER") && j + 2 < tokens.length && tokens[j + 1].equalsIgnoreCase("SET")) {
                characterSet = tokens[j + 2];
                break;
            }
        }
        return characterSet;
    }

    /**
     * 从列定义中获取用于表达日期类型的格式化字符串
     *
     * @param columnDef single column definition statement.
     * @return 定义在单引号之间的格式化字符串，如果没有找到返回null
     */
    static private String extractFormat(String columnDef) {
        String anchor = " FORMAT ";
        if (!columnDef.contains(anchor)) {
            return null;
        }

        // 7 is the length of "FORMAT ". The loop skips the opening quote and returns the
        // characters up to the closing quote; for FORMAT 'YYYY' that is YYYY. Text without a
        // closing quote falls through and gives null.
        int pos = columnDef.indexOf("FORMAT ") + 7;
        char ch;
        StringBuffer format = new StringBuffer();
        boolean quote = false;
        for (int i = pos; i < columnDef.length(); i++) {
            ch = columnDef.charAt(i);
            if (ch == '\'') {
                quote = !quote;
                if (!quote) {
                    return format.toString();
                }
                continue;
            }
            format.append(ch);
        }
        return null;

    }

    /**
     * 给定列定义表达式，该函数是从固有的语言范围去定位数据类型。
     *
     * @param colDef  column definition statement.
     * @return 使用自定义type identifier描述列的数据类型。
     * @throws Exception 当不支持的列类型表达式被找到
     */
    static private String extractTypeName(String colDef) throws Exception {
        // The column name is removed by cutting at the first space.
        String typeDef = colDef.trim();
        typeDef = typeDef.substring(typeDef.indexOf(" ") + 1);
        // Spaces around parentheses are removed, so "DECIMAL ( 10 , 2 )" becomes "DECIMAL(10 ,
        // 2)"; the space before the comma stays, which decimalPattern allows.
        String rDef = typeDef.replaceAll("\\s*\\(\\s*", "\\(").trim();
        rDef = rDef.replaceAll("\\s*\\)", "\\)").trim();

        final String INTERVAL = " INTERVAL";
        // Only single-digit precisions are accepted, so "INTERVAL DAY(2) TO SECOND(6) NOT NULL"
        // gives "INTERVAL DAY(2) TO SECOND(6)", and any text that does not match throws.
        if (rDef.contains(INTERVAL) || rDef.startsWith("INTERVAL ")) {
            Pattern pattern = Pattern.compile(TableDdlParser.intervalPattern);
            Matcher matcher = pattern.matcher(rDef);
            if (matcher.matches()) {
                return matcher.group(1);
            } else {
                throw new HintException("Unresolved INTERVAL datatype:\t" + colDef);
            }

        } else if (rDef.startsWith("DEC")) {
            Pattern pattern = Pattern.compile(TableDdlParser.decimalPattern);
            Matcher matcher = pattern.matcher(rDef);
            if (matcher.matches()) {
                return matcher.group(1);
            } else {
                throw new HintException("Unresolved DECIMAL datatype:\t" + colDef);
            }
        } else if (rDef.contains("DOUBLE")) {
            if (rDef.contains("DOUBLE PRECISION")) {
                return "DOUBLE PRECISION";
            } else {
                throw new HintException("Unresolved DOUBLE datatype:\t" + colDef);
            }
        } else {
            // posEnd starts the scan past the space inside a multi-word type, so that space does
            // not end the name. "CHARACTER " is 10 characters, so "CHARACTER VARYING(20) NOT NULL"
            // is scanned from the V and gives "CHARACTER VARYING(20)". In the same way, 5 skips
            // "CHAR " or "LONG ", 16 skips "CHARACTER LARGE " and 13 skips "BINARY LARGE ".
            int posEnd = 0;
            if (rDef.contains("CHARACTER VARYING")) {
                posEnd = 10;
            } else if (rDef.contains("CHAR VARYING")) {
                posEnd = 5;
            } else if (rDef.contains("LONG VARCHAR") || rDef.contains("LONG VARGRAPHIC")) {
                posEnd = 5;
            } else if (rDef.contains("CHARACTER LARGE OBJECT")) {
                posEnd = 16;
            } else if (rDef.contains("BINARY LARGE OBJECT")) {
                posEnd = 13;
            }
            // Spaces inside parentheses are skipped by the depth counter, so the first space at
            // depth 0 ends the type name.
            int bracketCounter = 0;
            char ch;
            for (int pos = posEnd; pos < rDef.length(); pos++) {
                ch = rDef.charAt(pos);
                if (ch == '(') {
                    bracketCounter++;
                } else if (ch == ')') {
                    bracketCounter--;
                } else if (ch == ' ' && bracketCounter == 0) {
                    return rDef.substring(0, pos).trim();
                }
            }
            // With no space at depth 0, the whole remaining text is the type.
            return rDef.trim();
        }
    }

    /**
     * Extracts the name of a secondary index or a overide PrimaryIndex.
     *
     * @param columnDef single column definition statement.
     * @return 索引名称，如果没有找到返回""，如果参数为null返回null。
     * @throws Exception unresolvable DDL statement was encountered.
     */
    private String extractIndexName(String columnDef) throws Exception {
        if (columnDef == null) {
            return null;
        }
        // The leading space lets an INDEX at the very start of the clause match " INDEX ".
        columnDef = " " + columnDef;
        String anchor = " INDEX ";
        int pos = columnDef.indexOf(anchor);
        if (pos < 0) {
            return "";
        }
        pos += anchor.length();
        // The name is the trimmed text between " INDEX " and the next "(": "UNIQUE PRIMARY INDEX
        // PI_ORD (ORDER_ID)" gives PI_ORD, and "PRIMARY INDEX (A)" gives an empty name. "PRIMARY
        // INDEX(A)" has no " INDEX " and returns "" above.
        int subPos = indexOfOpenParen(columnDef, pos);
        if (subPos < pos) {
            throw new Exception("Unresolved INDEX DDL\t" + columnDef);
        }
        return columnDef.substring(pos, subPos).trim();


    }

    /**
     * Parses everything after the closing parenthesis of the table body by rebuilding it into
     * separate option clauses and handing each one to parseTableOption.
     */
    private void parseTableOptions(Relation relation, String ddl) throws Exception {
        int posPair;
        String content;
        int pos = indexOfOpenParen(ddl, 0);
        posPair = findClosingParen(ddl, pos);
        content = ddl.substring(posPair + 1).trim();  // 获取到表的选项部分。

        // The semicolon is removed here because this method receives the statement before prepare
        // strips it.
        if (content.endsWith(";")) {
            // 干掉 分号
            content = content.replaceAll(";$", "");
        }


        if (content.equals("")) {
            // 没有可解析的选项。
            return;
        }
        Matcher matcher;

        // The greedy group keeps only the text before ON COMMIT, so the ON COMMIT ... ROWS clause
        // and anything after it are discarded: "PRIMARY INDEX (A) ON COMMIT PRESERVE ROWS" becomes
        // "PRIMARY INDEX (A)".
        matcher = Pattern.compile("(.*)(ON COMMIT\\s*(DELETE|PRESERVE)?\\s+ROWS)").matcher(content);
        if (matcher.find()) {
            content = matcher.group(1).trim();
        }


        KeywordScanner scan = new KeywordScanner(content, tableOptionKeywords);

        String keyword;
        String body = "";
        int parenCount = 0;
        // Parentheses, spaces and commas are copied into the current clause, and the depth count
        // keeps commas inside parentheses in the clause. A comma at depth 0, or a keyword from
        // indexKeywords, ends the clause gathered so far.
        while ((keyword = scan.nextKeyword()) != null) {
            if (keyword.equals("(")) {
                body += keyword;
                parenCount++;
                continue;
            } else if (keyword.equals(")")) {
                body += keyword;
                parenCount--;
                continue;
            } else if (keyword.equals(" ")) {
                body += keyword;
                continue;
            } else if (keyword.equals(",")) {
                if (parenCount == 0) {
                    parseTableOption(body, relation);
                    body = "";
                } else {
                    body += keyword;
                }
                continue;
            }

            // The clause in progress is flushed before the new keyword starts its own. At the
            // first keyword the body is still empty, and parseTableOption ignores it.
            if (indexKeywords.contains(keyword)) {
                parseTableOption(body, relation);
                body = keyword;
            } else {
                body += keyword;
            }
        }
        // Flushes the last clause, which has no comma or keyword after it.
        parseTableOption(body, relation);
    }

    private void parseTableOption(String clause, Relation relation) throws Exception {

        if (clause == null) {
            return;
        }

        clause = clause.trim();

        if (clause.equals("")) {
            return;
        }

        // Only the exact clause NO PRIMARY INDEX marks the relation, which stops prepare from
        // adding a default primary index.
        if (clause.equals("NO PRIMARY INDEX")) {
            // An exact match is tested first, because NO PRIMARY INDEX also contains PRIMARY INDEX
            // and would otherwise be parsed as an index with no columns.
            relation.setNoPrimaryIndex(true);
        } else if (clause.contains("PRIMARY INDEX")) {
            // Covers PRIMARY INDEX and UNIQUE PRIMARY INDEX.
            parsePrimaryIndex(relation, clause);
        } else if (clause.startsWith("PARTITION BY")) {
            parsePartitionBy(relation, clause);
        } else if (clause.matches("^(UNIQUE\\s+)?INDEX.*")) {
            // Covers INDEX and UNIQUE INDEX, together with any ORDER BY text that stayed in the
            // same clause.
            parseSecondaryIndex(relation, clause);
        } else if (clause.matches("^ON COMMIT\\s+.*ROWS")) {
        } else {
            // Any clause not recognized above throws, and prepare then logs it and leaves the
            // whole table out.
            throw new HintException("Unknown token: " + clause);
        }

    }

    /**
     * parse a foreign key definition string.
     *
     * @param relation         <code>Relation</code> instance.
     * @param foreignKeyClause foreignKey definition string
     * @throws Exception	    if a parse error occurs.
     */
    private void parseForeignKey(Relation relation, String foreignKeyClause) throws Exception {
        // The leading space lets a clause that starts with FOREIGN KEY match " FOREIGN KEY ", so
        // posdqm is valid in both the named and the unnamed forms.
        foreignKeyClause = " " + foreignKeyClause;

        String keyword;
        String keyConstraint = " CONSTRAINT ";
        String constraint = " FOREIGN KEY ";

        int pos = foreignKeyClause.indexOf(keyConstraint);
        int posdqm = foreignKeyClause.indexOf(constraint);

        String keyName;
        // The key name is the text between CONSTRAINT and FOREIGN KEY; for " CONSTRAINT FK_C
        // FOREIGN KEY (C) REFERENCES P (ID)" that is FK_C.
        if (pos >= 0) {
            // 取出foreign key name
            keyName = foreignKeyClause.substring(pos + keyConstraint.length(), posdqm + 1).trim();
        } else {
            keyName = relation.getName() + "_FK";
        }
        // The check option phrase is removed from the clause once read, leaving only the column
        // lists and the parent table name to parse.
        CheckOption updateOption;
        keyword = "WITH NO CHECK OPTION";
        if (foreignKeyClause.contains(keyword)) {
            updateOption = CheckOption.NO_CHECK;
            foreignKeyClause = foreignKeyClause.replace(keyword, "");
        } else {
            keyword = "WITH CHECK OPTION";
            if (foreignKeyClause.contains(keyword)) {
                updateOption = CheckOption.CHECK;
                foreignKeyClause = foreignKeyClause.replace(keyword, "");
            } else {
                updateOption = CheckOption.NONE;
            }
        }

        String columnClause, referenceTable, referenceTableColumn;
        // The local columns are inside the first parentheses after FOREIGN KEY; posdqm is reused
        // to hold their closing position.
        pos = indexOfOpenParen(foreignKeyClause, posdqm);
        posdqm = findClosingParen(foreignKeyClause, pos);
        columnClause = foreignKeyClause.substring(pos + 1, posdqm).trim();

        constraint = " REFERENCES ";

        // The clause is cut to the text after REFERENCES, whose part before "(" is the parent
        // table name.
        pos = foreignKeyClause.indexOf(constraint) + constraint.length();
        foreignKeyClause = foreignKeyClause.substring(pos).trim();
        pos = indexOfOpenParen(foreignKeyClause, 0);
        referenceTable = foreignKeyClause.substring(0, pos).trim();

        // As in the inline form, a qualified parent name brings its own schema; otherwise the
        // owner's schema is used.
        Schema reference = relation.getSchema();
        int dotPos = referenceTable.indexOf(".");

        if (dotPos >= 0) {
            String dbName = referenceTable.substring(0, dotPos).trim();
            reference = expressionFactory.createSchema();
            reference.setName(dbName);
            referenceTable = referenceTable.substring(dotPos + 1).trim();
        }
        Relation fTable = itemFactory.createRelation();
        fTable.setName(referenceTable);
        fTable.setSchema(reference);

        ForeignKey foreignKey = sessionConfig.createForeignKey();
        foreignKey.setName(keyName);
        foreignKey.setOwner(relation);
        foreignKey.setReferenced(fTable);
        foreignKey.setCheckOption(updateOption);

        referenceTableColumn = foreignKeyClause.substring(pos + 1,
                findClosingParen(foreignKeyClause, pos)).trim();

        // Both lists are split on plain commas, and the parts are used without trimming.
        String[] fColumns = columnClause.split(",");
        String[] referenceColumns = referenceTableColumn.split(",");
        Table column;
        Table refColumn;

        // Unequal counts throw before any column is resolved; "(A, B) REFERENCES P (ID)" is
        // rejected.
        if (fColumns.length != referenceColumns.length) {
            String localMsg = "Syntax Error in the query. The number of foreign keys does not equal to the number of reference keys";
            throw new HintException(localMsg + "\t" + foreignKeyClause);
        }

        // Each local column must already be parsed, and a missing one throws. The parent columns
        // are placeholders that prepare later swaps for the parent's real columns at the same
        // positions.
        for (int i = 0; i < fColumns.length; i++) {
            column = relation.getColumn(fColumns[i]);

            refColumn = itemFactory.createTable();
            refColumn.setName(referenceColumns[i]);
            refColumn.setRelation(fTable);
            if (column != null) {
                foreignKey.getColumns().add(column);
                foreignKey.getReferenceColumns().add(refColumn);
            } else {
                String localMsg = "Error in the query. Can't find column: " + fColumns[i];
                throw new HintException(localMsg + "\t" + foreignKeyClause);
            }
        }

        // The key joins its owner's attributes now, and goes into foreignKeys so prepare can link
        // it once every statement is read.
        relation.getAttributes().add(foreignKey);
        this.foreignKeys.add(foreignKey);

    }

    /**
     * Builds a UniqueConstraint from the column names in the first parentheses of the clause, and
     * throws if any name is not already a column of the relation.
     */
    private void parseUniqueConstraint(Relation relation, String uniqueClause) throws Exception {
        UniqueConstraint constraint = sessionConfig.createUniqueConstraint();

        int pos = indexOfOpenParen(uniqueClause, 0);
        int posPair = findClosingParen(uniqueClause, pos);
        String columnClause = uniqueClause.substring(pos + 1, posPair).trim();

        boolean quote = false;
        List<String> colNames = new ArrayList<String>();
        StringBuffer colNameBuff = new StringBuffer();

        // Splits at commas outside double quotes and drops the quote characters, so "\"A\", B"
        // gives A and B after trimming. The last name is added when the final character is
        // reached, and an empty list gives no names.
        for (int i = 0; i < columnClause.length(); i++) {
            char ch = columnClause.charAt(i);
            if (ch == '"') {
                quote = !quote;
            } else if (ch == ',' && !quote) {
                colNames.add(colNameBuff.toString());
                colNameBuff = new StringBuffer();
            } else {
                colNameBuff.append(ch);
            }
            if (i == columnClause.length() - 1) {
                colNames.add(colNameBuff.toString());
            }
        }

        Table column;
        String colName;
        for (int i = 0; i < colNames.size(); i++) {
            colName = colNames.get(i).trim();
            column = relation.getColumn(colName);
            if (column == null) {
                String msg = "Unresovled column:" + colName + " " + uniqueClause;
                throw new HintException(msg);
            } else {
                constraint.getColumns().add(column);
            }
        }

        // A single-column UNIQUE constraint marks that column unique.
        if (constraint.getColumns().size() == 1) {
            constraint.getColumns().get(0).setUnique(true);
        }

        // The constraint is stored among the relation's attributes, not among the constraints list
        // that indexes use.
        constraint.setOwner(relation);
        relation.getAttributes().add(constraint);
    }

    /**
     * Parses a DDL statement in fragment to extract primary key
     *
     * @param relation          <code>Relation</code> instance.
     * @param primarykeyClause	Primary key clause definition
     * @throws Exception	    if a parse error occurs.
     */
    private void parsePrimaryKey(Relation relation, String primarykeyClause) throws Exception {
        // Collects the named columns the same way as parseUniqueConstraint; any name not yet
        // parsed as a column throws.
        PrimaryKey primaryKey = sessionConfig.createPrimaryKey();

        int pos = indexOfOpenParen(primarykeyClause, 0);
        int posPair = findClosingParen(primarykeyClause, pos);
        String columnClause = primarykeyClause.substring(pos + 1, posPair).trim();

        boolean quote = false;
        List<String> colNames = new ArrayList<String>();
        StringBuffer colNameBuff = new StringBuffer();

        for (int i = 0; i < columnClause.length(); i++) {
            char ch = columnClause.charAt(i);
            if (ch == '"') {
                quote = !quote;
            } else if (ch == ',' && !quote) {
                colNames.add(colNameBuff.toString());
                colNameBuff = new StringBuffer();
            } else {
                colNameBuff.append(ch);
            }
            if (i == columnClause.length() - 1) {
                colNames.add(colNameBuff.toString());
            }
        }

        Table column;
        String colName;
        for (int i = 0; i < colNames.size(); i++) {
            colName = (colNames.get(i)).trim();
            column = relation.getColumn(colName);
            if (column == null) {
                String msg = "Unresovled column:" + colName + " " + primarykeyClause;
                throw new HintException(msg);
            } else {
                primaryKey.getColumns().add(column);
            }
        }

        // Multi-column keys do not mark their columns unique.
        if (primaryKey.getColumns().size() == 1) {
            // 若指定主键约束有一个column 则需要限制column的属性，此处将column的属性设置为unique;
            (primaryKey.getColumns().get(0)).setUnique(true);
        }
        // The key is stored in the relation's attributes, just like an inline PRIMARY KEY from
        // parseColumn.
        primaryKey.setOwner(relation);

        relation.getAttributes().add(primaryKey);
    }

    /**
     * parse primary index definition clause into <code>Relation</code>'s primary index.
     *
     * @param relation     <code>Relation</code> instance.
     * @param clause       primary index definition clause string.
     * @throws Exception   if a parse error occurs.
     */
    private void parsePrimaryIndex(Relation relation, String clause) throws Exception {
        // The index name comes from between INDEX and the column list, so the first "(" below is
        // the start of the column list.
        String indexName = extractIndexName(clause);
        PrimaryIndexDefinition primaryIndex = sessionConfig.newPrimaryIndexDefinition();
        primaryIndex.setName(indexName);

        // Only a clause beginning with UNIQUE, that is UNIQUE PRIMARY INDEX, makes the index
        // unique.
        primaryIndex.setUnique(clause.startsWith("UNIQUE"));

        int pos = indexOfOpenParen(clause, 0);
        int posPair = findClosingParen(clause, pos);
        String columnClause = clause.substring(pos + 1, posPair).trim();

        boolean quote = false;
        List<String> colNames = new ArrayList<String>();
        StringBuffer colNameBuff = new StringBuffer();
        for (int i = 0; i < columnClause.length(); i++) {
            char ch = columnClause.charAt(i);
            if (ch == '"') {
                quote = !quote;
            } else if (ch == ',' && !quote) {
                colNames.add(colNameBuff.toString());
                colNameBuff = new StringBuffer();
            } else {
                colNameBuff.append(ch);
            }
            if (i == columnClause.length() - 1) {
                colNames.add(colNameBuff.toString());
            }
        }

        Table column;
        IndexColumn indexColumn;
        String colName;

        // Every named column must already exist; each one gets its own IndexColumn wrapper in the
        // order listed.
        for (int i = 0; i < colNames.size(); i++) {
            colName = colNames.get(i).trim();
            column = relation.getColumn(colName);
            if (column == null) {
                String msg = "Unrsolved column: " + colName + " " + clause;
                throw new HintException(msg);
            } else {
                indexColumn = sessionConfig.newIndexColumn();
                indexColumn.setColumn(column);
                primaryIndex.getColumns().add(indexColumn);
            }
        }

        // As with UNIQUE constraints, a unique single-column primary index marks its column unique.
        if (primaryIndex.isUnique() && primaryIndex.getColumns().size() == 1) {
            primaryIndex.getColumns().get(0).getColumn().setUnique(true);
        }

        // A later primary index clause replaces an earlier one, and any primary index set here
        // keeps prepare from adding the default first-column index.
        relation.setPrimaryIndex(primaryIndex);
    }


    /**
     * Parses  partition by clause
     *
     * @param relation         <code>Relation</code> instance
     * @param partitionClause	PARTITION BY clause string.
     * @throws Exception	if a parse error occurs.
     */
    private void parsePartitionBy(Relation relation, String partitionClause) throws Exception {
        int pos;
        String token = "PARTITION BY";
        pos = partitionClause.indexOf(token);
        if (pos < 0) {
            return;
        }
        // Outer parentheses around the whole expression are removed: "PARTITION BY (RANGE_N(...),
        // CASE_N(...))" leaves the inner list.
        partitionClause = partitionClause.substring(pos + token.length()).trim();
        if (partitionClause.charAt(0) == '(') {
            int posPair = findClosingParen(partitionClause, 0);
            partitionClause = partitionClause.substring(1, posPair).trim();
        }

        // The spec exists before HintApplier runs, so the applier always finds one on the
        // relation.
        PartitionSpec partitionSpec = relation.getPartitionSpec();
        // A spec created earlier for column groups is kept, so its groups stay beside the rules.
        if (partitionSpec == null) {
            partitionSpec = sessionConfig.newPartitionSpec();
            relation.setPartitionSpec(partitionSpec);
        }

        // The partition expression text is handed to HintApplier together with the relation.
        HintApplier applier = new HintApplier(relation, partitionClause);
        applier.prepare();
    }

    /**
     * Parses a DDL statement to extract secondary index.
     *
     * @param relation     Relation Instance.
     * @param clause	    Secondary index definition clause.
     * @throws Exception	a parse error occurs.
     */
    private void parseSecondaryIndex(Relation relation, String clause) throws Exception {

        // The name may be empty when the INDEX keyword is followed directly by the column list.
        String indexName = extractIndexName(clause);
        Index index = sessionConfig.createIndex();
        index.setName(indexName);

        // Uniqueness is found by substring, so a UNIQUE at the start or anywhere with spaces
        // around it counts.
        index.setUnique(clause.contains(" UNIQUE ") || clause.startsWith("UNIQUE "));
        int pos = indexOfOpenParen(clause, 0);
        int posPair = findClosingParen(clause, pos);
        // key columns
        String keyColumns = clause.substring(pos + 1, posPair).trim();
        // Column names are split on plain commas, without quote handling, and each must already be
        // a column of the relation.
        String[] columns = keyColumns.split(",");

        Table column;
        IndexColumn indexColumn;
        String colName;
        for (int i = 0; i < columns.length; i++) {
            colName = columns[i].trim();
            column = relation.getColumn(colName);
            if (column == null) {
                String msg = "Unresolved column:" + colName + "\t" + clause;
                throw new HintException(msg);
            }
            indexColumn = sessionConfig.newIndexColumn();
            indexColumn.setColumn(column);

            index.getColumns().add(indexColumn);
        }

        // The index goes into the relation's constraints list, the same list that inline UNIQUE
        // columns use.
        relation.getConstraints().add(index);
        index.setTable(relation);
        // As with the primary index, a unique single-column index marks its column unique.
        if (index.isUnique() && index.getColumns().size() == 1) {
            index.getColumns().get(0).getColumn().setUnique(true);
        }

        // Any ORDER BY in this clause is parsed here, since parseTableOptions does not start a new
        // clause at ORDER BY.
        parseOrderBy(clause, relation, index);
    }


    /**
     * Reads an optional ORDER BY from an index clause. The word before a "(" is the ordering kind
     * and the text inside the parentheses is a single column; "ORDER BY VALUES (B)" gives VALUES
     * and column B.
     */
    private void parseOrderBy(String definition, Relation relation, Index index) throws Exception {
        String orderByClause = "ORDER BY ";
        int orderByPos = definition.indexOf(orderByClause);

        if (orderByPos < 0) {
            return;
        }

        String rest = definition.substring(orderByPos + orderByClause.length());
        // The parenthesis search starts after ORDER BY, so the index's own column list cannot be
        // picked up by mistake.
        int pos = indexOfOpenParen(rest, 0);
        String ordering;
        Table orderingColumn = null;
        // The text inside the parentheses is looked up as one column name, and a missing column
        // throws.
        if (pos >= 0) {
            // Has column clause
            ordering = rest.substring(0, pos);
            int posPair = findClosingParen(rest, pos);
            String colName = rest.substring(pos + 1, posPair).trim();
            orderingColumn = relation.getColumn(colName);
            if (orderingColumn == null) {
                throw new HintException("Can't find column '" + colName + "' in the ORDER BY clause.\n" + definition);
            }
        } else {
            ordering = rest.trim();
        }

        ordering = ordering.trim();

        IndexOrdering indexOrdering = sessionConfig.createIndexOrdering();

        // VALUES and HASH are matched case-insensitively; any other word leaves the hash flag
        // unset, and the ordering is still attached to the index.
        if (ordering.equalsIgnoreCase("VALUES")) {
            indexOrdering.setHash(false);
        } else if (ordering.equalsIgnoreCase("HASH")) {
            indexOrdering.setHash(true);
        }
        if (orderingColumn != null) {
            indexOrdering.getColumns().add(orderingColumn);
        }
        index.setOrdering(indexOrdering);
    }

}
