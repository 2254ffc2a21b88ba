/*
 * Applies a comma-separated partitioning hint to a Schema target by adding rules or column groups
 * to the target's PartitionSpec. prepare splits the hint at top-level commas and passes each
 * clause to dispatch, which picks a parser by the clause's leading keyword (CASE_N, RANGE_N,
 * HASHBUCKET, COLUMN) and otherwise treats it as a plain expression. Each parser fetches the
 * target's spec, creating and attaching one when absent, and then builds its rule or groups from
 * the names that target.getTable resolves. resolveValue converts literal text to the column's
 * format. A failing clause is wrapped in HintException and printed, and later clauses still run.
 */
package com.dranenex.sqllab.foundation.hint;

import com.dranenex.sqllab.foundation.partition.ColumnGroup;
import com.dranenex.sqllab.foundation.partition.PartitionLevel;
import com.dranenex.sqllab.foundation.partition.PartitionRule;
import com.dranenex.sqllab.foundation.partition.PartitionSpec;
import com.dranenex.sqllab.foundation.datatype.CharType;
import com.dranenex.sqllab.foundation.types.DataType;
import com.dranenex.sqllab.foundation.datatype.DateType;
import com.dranenex.sqllab.foundation.datatype.TimeType;
import com.dranenex.sqllab.foundation.datatype.TimestampType;
import com.dranenex.sqllab.foundation.expr.CaseBranch;
import com.dranenex.sqllab.foundation.expr.CaseDefault;
import com.dranenex.sqllab.foundation.expr.CaseDefinition;
import com.dranenex.sqllab.foundation.expr.ColumnRef;
import com.dranenex.sqllab.foundation.expr.FunctionCall;
import com.dranenex.sqllab.foundation.expr.LiteralValue;
import com.dranenex.sqllab.foundation.expr.ModOperator;
import com.dranenex.sqllab.foundation.expr.ModPredicate;
import com.dranenex.sqllab.foundation.expr.Operator;
import com.dranenex.sqllab.foundation.expr.RangeDefault;
import com.dranenex.sqllab.foundation.expr.RangeDefinition;
import com.dranenex.sqllab.foundation.expr.RangeItem;
import com.dranenex.sqllab.foundation.model2.Collection2;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Schema;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.indexadvisor.analysis.QueryAnalyzer;

import java.text.ParseException;
import java.util.HashSet;
import java.util.Set;

public final class HintApplier extends SqlTypeParser {
  /**
   * Every parser branches on this: when it is a Relation it is used as one, and otherwise it is
   * cast to Collection2.
   */
  private Schema target;
  /**
   * Raw text read by prepare; each parser receives only one clause split from it.
   */
  private String hint;

  /**
   * Only stores the inputs; nothing is parsed or changed on the target until prepare is called.
   */
  public HintApplier(Schema target, String hint) {
    this.target = target;
    this.hint = hint;
  }

  @Override
  public final void prepare() {
    // Parenthesis depth: commas split clauses only at depth zero, so "RANGE_N(a BETWEEN 1 AND 5,
    // 6), b" splits into "RANGE_N(a BETWEEN 1 AND 5, 6)" and "b".
    int bracketCount = 0;
    // Start of the clause being collected, one past the last top-level comma.
    int prevEnd = 0;
    // Declared outside the loop so that its final value, hint.length(), marks the end of the last
    // clause.
    int i = 0;
    String part = null;

    for (i = 0; i < hint.length(); i++) {
      char c = hint.charAt(i);
      if (c == '(')
        bracketCount++;
      else if (c == ')')
        bracketCount--;
      else if (c == ',') {
        if (bracketCount == 0) {
          part = hint.substring(prevEnd, i).trim();
          try {
            dispatch(part);
          } catch (HintException e) {
            // The error is printed and the loop goes on, so one bad clause does not stop the
            // clauses after it.
            e.printStackTrace();
          }
          prevEnd = i + 1;
        }
      }
    }

    // The text after the last top-level comma, or the whole hint when there is none, is dispatched
    // here; an empty hint or a trailing comma dispatches an empty string, which falls through to
    // parseExpression.
    part = hint.substring(prevEnd, i).trim();
    try {
      dispatch(part);
    } catch (HintException e) {
      e.printStackTrace();
    }
  }

  /**
   * Prefix tests on the trimmed clause are tried in this order and the first match wins; anything
   * else, including a bare column name, goes to parseExpression.
   */
  private void dispatch(String hintText) throws HintException {
    try {
      if (hintText.startsWith("CASE_N")) {
        parseCase(hintText);
      } else if (hintText.startsWith("RANGE_N")) {
        parseRange(hintText);
      } else if (hintText.startsWith("HASHBUCKET")) {
        parseHashBucket(hintText);
      } else if (hintText.startsWith("COLUMN")) {
        parseColumn(hintText);
      } else {
        parseExpression(hintText);
      }
    }
    catch (Exception e) {
      // Every exception from a parser, checked or runtime, is wrapped, so prepare has to catch
      // only HintException.
      throw new HintException(e);

    }
  }

  /**
   * Turns a COLUMN(...) clause into column groups on the spec's level and returns true whenever it
   * does not throw.
   */
  private boolean parseColumn(String hint) throws Exception {
    // case : (COLUMN(C1(C1_1)...)... [NO AUTO COMPRESS] [ADD n])
    // case: (NO AUTO COMPRESS COLUMN(C1)) [ADD n]
    hint = hint.trim();
    // Removes the leading COLUMN keyword and any following whitespace, so "COLUMN (a, b)" becomes
    // "(a, b)".
    String specPart = hint.replaceAll("^COLUMN\\s*", "");

    PartitionSpec spec = null;
    // Reuses the spec the target already has, so several clauses of one hint accumulate in it; a
    // new spec is created and attached only when none exists.
    if (target instanceof Relation)
      spec = ((Relation) target).getPartitionSpec();
    else
      spec = ((Collection2) target).getPartitionSpec();
    if (null == spec) {
      spec = sessionConfig.newPartitionSpec();
      if (target instanceof Relation)
        ((Relation) target).setPartitionSpec(spec);
      else
        ((Collection2) target).setPartitionSpec(spec);
    }

    // A single level per spec, so groups from repeated COLUMN clauses are appended to the same
    // level.
    PartitionLevel level = spec.getLevel();
    if (null == level) {
      level = sessionConfig.newPartitionLevel();
      spec.setLevel(level);
    }

    // normalize the spec part, remove ALL BUT
    if (specPart.contains("ALL BUT"))
      specPart = specPart.replace("ALL BUT", "").trim();

    int firstBracket;
    // Only the first parenthesized part is read; text with no opening parenthesis adds no group.
    if ((firstBracket = indexOfOpenParen(specPart, 0)) >= 0) {
      int endBracket = findClosingParen(specPart, firstBracket);

      // get the groups
      specPart = specPart.substring(firstBracket + 1, endBracket).trim();

      // Same top-level comma split as prepare: the inner text "a, (b, c)" gives the groups "a" and
      // "(b, c)", and the second resolves to columns b and c.
      int pos = 0;
      int braceCount = 0;
      int partLen = specPart.length();
      int i = 0;
      String columnPart = null;
      for (i = 0; i < partLen; i++) {
        char currChar = specPart.charAt(i);
        if (currChar == '(')
          braceCount++;
        else if (currChar == ')')
          braceCount--;
        else if (currChar == ',') {
          if (0 == braceCount) {
            columnPart = specPart.substring(pos, i).trim();
            pos = i + 1;

            // parse the column group
            ColumnGroup group = parseColumns(columnPart);
            level.addGroup(group);
          }
        }
      }
      // The text after the last comma is always added as a group, so "COLUMN()" adds one empty
      // group.
      columnPart = specPart.substring(pos).trim();
      level.addGroup(parseColumns(columnPart));
    }

    // process global parameter: ADD n
    String partLevel = "ADD ";
    // Integer.parseInt throws on non-numeric text after ADD; dispatch wraps that, and the Relation
    // flag below is then not set.
    if (specPart.contains(partLevel)) {
      String levelNumStr = specPart
          .substring(specPart.indexOf(partLevel) + partLevel.length());
      int partitionLevel = Integer.parseInt(levelNumStr.trim());
    }

    // Column partitioning also marks a Relation target as having no primary index; a Collection2
    // target gets no such flag.
    if (this.target instanceof Relation) {
      Relation rel = (Relation) this.target;
      rel.setNoPrimaryIndex(true);
    }

    return true;
  }

  /**
   * Builds one ColumnGroup from the names in a group's text, with each name resolved through
   * target.getTable.
   */
  private ColumnGroup parseColumns(String targetColumns) throws Exception {
    ColumnGroup group = sessionConfig.newColumnGroup();

    // consider of "NO AUTO COMPRESS"/"AUTO COMPRESS"
    // the part starts with "COLUMN"

    String[] keywords = new String[] {"NO AUTO COMPRESS", "AUTO COMPRESS"};
    // The scanner joins the tokens of "NO AUTO COMPRESS", space tokens included, into one token,
    // so the phrase can be skipped instead of looked up as a column.
    KeywordScanner scanner = new KeywordScanner(targetColumns, keywords);

    String col = null;
    while (null != (col = scanner.nextKeyword())) {
      // " " and "," is seperator
      if (col.matches("\\(|\\)|,| ") || col.equals("NO AUTO COMPRESS")
          || col.equals("AUTO COMPRESS"))
        continue;

      if (col.equals("COLUMN") || col.equals("ROW"))
        continue;

      Table column = target.getTable(col);
      // An unknown name aborts the whole clause, but groups already added to the level by
      // parseColumn stay there.
      if (null == column)
        throw new Exception(
            "Not find column: " + col + "\t" + targetColumns + "");

      group.getColumns().add(column);
    }

    return group;
  }

  /**
   * Adds one rule whose expression is a CaseDefinition built from comma-separated comparisons, for
   * example CASE_N(a < 10, a >= 10).
   */
  private void parseCase(String hint) throws Exception {
    PartitionSpec spec = null;
    if (target instanceof Relation)
      spec = ((Relation) target).getPartitionSpec();
    else
      spec = ((Collection2) target).getPartitionSpec();
    if (null == spec) {
      spec = sessionConfig.newPartitionSpec();
      if (target instanceof Relation)
        ((Relation) target).setPartitionSpec(spec);
      else
        ((Collection2) target).setPartitionSpec(spec);
    }

    PartitionRule rule = sessionConfig.newPartitionRule();

    CaseDefinition item = dialect.newCaseDefinition();

    // Only the text between the first parenthesis and its matching one is read.
    int startIndex = indexOfOpenParen(hint, 0);
    int endIndex = findClosingParen(hint, startIndex);

    // process the columns => it can be multi-columns!
    String caseContents = hint.substring(startIndex + 1, endIndex);
    // Each comma-separated piece is tried as one branch.
    String[] splittedCases = caseContents.split(",");
    Set<Table> columns = new HashSet<Table>();

    for (int i = 0; i < splittedCases.length; i++) {
      // Every word token of each piece that names a target column joins the rule's columns;
      // literals and keywords miss in getTable, and the set keeps each column once.
      String[] tokens = splittedCases[i].split("\\W+");
      for (String token : tokens) {
        Table col = target.getTable(token.trim());
        if (null != col) {
          columns.add(col);
        }
      }
    }

    // A failure while building branches does not fail the clause; the rule is still added with the
    // columns found above and an empty case definition.
    try {
      for (int i = 0; i < splittedCases.length; i++) {
        String caseCont = splittedCases[i];
        String[] vals = null;

        CaseBranch branch = dialect.newCaseBranch();

        // Two-character operators are tested before < and >; otherwise "a <= 5" would split on "<"
        // into "a " and "= 5" and be read as LT.
        if (caseCont.contains("<>")) {
          vals = caseCont.split("<>");
          branch.setOperator(Operator.NE);
        } else if (caseCont.contains("<=")) {
          vals = caseCont.split("<=");
          branch.setOperator(Operator.LE);
        } else if (caseCont.contains(">=")) {
          vals = caseCont.split(">=");
          branch.setOperator(Operator.GE);
        } else if (caseCont.contains("<")) {
          vals = caseCont.split("<");
          branch.setOperator(Operator.LT);
        } else if (caseCont.contains(">")) {
          vals = caseCont.split(">");
          branch.setOperator(Operator.GT);
        } else if (caseCont.contains("=")) {
          vals = caseCont.split("=");
          branch.setOperator(Operator.EQ);
        }

        // A piece with no operator, such as "NO CASE", or with the operator more than once adds no
        // branch.
        if (vals == null || vals.length != 2)
          continue;

        vals[0] = vals[0].trim();
        vals[1] = vals[1].trim();

        // When the left side is not a column, the branch is still added, but with only its
        // operator set.
        Table col = target.getTable(vals[0]);
        if (null != col) {
          ColumnRef colRef = dialect.newColumnRef();
          colRef.setName(col.getName());

          LiteralValue value = dialect.newLiteralValue();
          // If resolveValue throws here, the catch below replaces the definition and drops every
          // branch built so far.
          value.setValue(resolveValue(col, vals[1]));

          branch.setLeft(colRef);
          branch.setRight(value);
        }
        item.getBranches().add(branch);
      }

      // default markers are recognized but not applied
      if (caseContents.contains("NO CASE OR UNKNOWN")) {
        CaseDefault caseDefault = CaseDefault.NO_CASE_OR_UNKNOWN;
      } else if (caseContents.contains("NO CASE")
          && caseContents.contains("UNKNOWN")) {
        CaseDefault caseDefault = CaseDefault.NO_CASE_AND_UNKNOWN;
      } else if (caseContents.contains("NO CASE")) {
        CaseDefault caseDefault = CaseDefault.NO_CASE;
      } else if (caseContents.contains("UNKNOWN")) {
        CaseDefault caseDefault = CaseDefault.UNKNOWN;
      }
    } catch (Exception ex) {
      item = dialect.newCaseDefinition();
    }

    rule.setExpression(item);
    rule.setColumns(columns);
    spec.getRules().add(rule);
  }

  /**
   * Adds one rule whose expression is a RangeDefinition, for text such as RANGE_N(d BETWEEN 0 AND
   * 25000 EACH 5000, NO RANGE).
   */
  private void parseRange(String hint) throws Exception {
    PartitionSpec spec = null;
    if (target instanceof Relation)
      spec = ((Relation) target).getPartitionSpec();
    else
      spec = ((Collection2) target).getPartitionSpec();
    // Same get-or-create of the spec as in parseColumn, so this rule joins those from earlier
    // clauses.
    if (null == spec) {
      spec = sessionConfig.newPartitionSpec();
      if (target instanceof Relation)
        ((Relation) target).setPartitionSpec(spec);
      else
        ((Collection2) target).setPartitionSpec(spec);
    }

    PartitionRule rule = sessionConfig.newPartitionRule();

    RangeDefinition item = dialect.newRangeDefinition();

    int startIndex = indexOfOpenParen(hint, 0);
    int endIndex = findClosingParen(hint, startIndex);

    // process the columns => it can be multi-columns!
    String rangeContents = hint.substring(startIndex + 1, endIndex);
    // COL BETWEEN 0 AND 25000 EACH 5000, ...
    int betweenIndex = rangeContents.indexOf("BETWEEN");
    // The column expression is everything before BETWEEN; without BETWEEN, indexOf gives -1,
    // substring throws outside the try, and dispatch reports the clause.
    String columnExpr = rangeContents.substring(0, betweenIndex).trim();

    // Word tokens that name target columns go straight into the set returned by rule.getColumns().
    String[] columns = columnExpr.split("\\W+");
    Set<Table> partCols = rule.getColumns();
    for (String column : columns) {
      Table col = target.getTable(column);
      if (null != col) {
        partCols.add(col);
      }
    }
    // Errors while reading ranges are absorbed; the rule with its columns and an empty range
    // definition is still added below.
    try {
      // Items are built only when the whole column expression is one column name; any other
      // expression leaves the definition empty.
      Table col = target.getTable(columnExpr);
      if (null != col) {
        ColumnRef colRef = dialect.newColumnRef();
        colRef.setName(col.getName());

        // 7 is the length of "BETWEEN", so this is the text after the keyword.
        String betweenPart = rangeContents.substring(betweenIndex + 7).trim();

        String[] ranges = betweenPart.split(",");

        for (int i = 0; i < ranges.length; i++) {
          String range = ranges[i].trim();

          // BETWEEN 0 AND 25000 EACH 5000
          int andIndex = range.indexOf(" AND ");
          // Without EACH, the upper bound runs to the end of the piece; the step after EACH is not
          // read into the item.
          int eachStart = range.indexOf(" EACH ");
          if (eachStart < 0) {
            eachStart = range.length();
          }

          // Example: "0 AND 25000 EACH 5000" gives andIndex 1 and eachStart 11, so the low bound
          // is "0" (0..1) and the high bound is "25000" (6..11).
          if (andIndex > 0) {
            String minValue = range.substring(0, andIndex);
            String[] rangeCols = minValue.split(",");
            // take the first dimension
            minValue = rangeCols[0];

            // take the second part as new range value
            String maxValue = range.substring(andIndex + 5, eachStart);

            // Both bounds pass through resolveValue, so quoted char or date literals lose their
            // quotes before they are parsed.
            minValue = resolveValue(col, minValue);
            maxValue = resolveValue(col, maxValue);

            RangeItem rangeItem = dialect.newRangeItem();
            LiteralValue ilow = dialect.newLiteralValue();
            ilow.setValue(minValue);
            LiteralValue ihigh = dialect.newLiteralValue();
            ihigh.setValue(maxValue);
            rangeItem.setLow(ilow);
            rangeItem.setHigh(ihigh);

            item.getItems().add(rangeItem);
          } else {
            // single value; the NO RANGE / UNKNOWN markers are skipped
            if (range.equalsIgnoreCase("NO RANGE")
                || range.equalsIgnoreCase("UNKNOWN")
                || range.equalsIgnoreCase("NO RANGE OR UNKNOWN"))
              continue;

            // A piece without " AND " becomes an item with only a low bound: "30000 EACH 100" has
            // eachStart 5, which gives "30000".
            String value = range.substring(0, eachStart).trim();
            value = resolveValue(col, value);

            RangeItem rangeItem = dialect.newRangeItem();

            LiteralValue ilow = dialect.newLiteralValue();
            ilow.setValue(value);
            rangeItem.setLow(ilow);

            item.getItems().add(rangeItem);
          }
        }

        // default markers are recognized but not applied
        if (betweenPart.contains("NO RANGE OR UNKNOWN")) {
          RangeDefault rangeDefault = RangeDefault.NO_RANGE_OR_UNKNOWN;
        } else if (betweenPart.contains("NO RANGE")
            && betweenPart.contains("UNKNOWN")) {
          RangeDefault rangeDefault = RangeDefault.NO_RANGE_AND_UNKNOWN;
        } else if (betweenPart.contains("NO RANGE")) {
          RangeDefault rangeDefault = RangeDefault.NO_RANGE;
        } else if (betweenPart.contains("UNKNOWN")) {
          RangeDefault rangeDefault = RangeDefault.UNKNOWN;
        }
        if (!betweenPart.contains("UNKNOWN")) {
        }
      }
    } catch (Exception ex) {
      item = dialect.newRangeDefinition();
    }

    rule.setExpression(item);
    spec.getRules().add(rule);
  }

  /**
   * Adds a rule with columns but no expression: each word token of the whole clause that names a
   * target column.
   */
  private void parseHashBucket(String hint) throws Exception {
    PartitionSpec spec = null;
    if (target instanceof Relation)
      spec = ((Relation) target).getPartitionSpec();
    else
      spec = ((Collection2) target).getPartitionSpec();
    if (null == spec) {
      spec = sessionConfig.newPartitionSpec();
      if (target instanceof Relation)
        ((Relation) target).setPartitionSpec(spec);
      else
        ((Collection2) target).setPartitionSpec(spec);
    }

    PartitionRule rule = sessionConfig.newPartitionRule();

    dbSettings.ensureLoaded();

    // The split runs over the whole clause, so in "HASHBUCKET(HASHROW(a))" the tokens are
    // HASHBUCKET, HASHROW and a, and a is still found.
    String[] columnNames = hint.split("\\W+");
    Set<Table> partCols = rule.getColumns();
    for (String name : columnNames) {
      Table col = target.getTable(name);
      if (null != col) {
        partCols.add(col);
      }
    }

    spec.getRules().add(rule);
  }

  /**
   * Handles any clause without a known prefix: its column names become the rule's columns, and for
   * three shapes an expression is also set: a calendar function call, a bare column, or col MOD n.
   */
  private void parseExpression(String hint) throws Exception {
    PartitionSpec spec = null;
    if (target instanceof Relation)
      spec = ((Relation) target).getPartitionSpec();
    else
      spec = ((Collection2) target).getPartitionSpec();
    if (null == spec) {
      spec = sessionConfig.newPartitionSpec();
      if (target instanceof Relation)
        ((Relation) target).setPartitionSpec(spec);
      else
        ((Collection2) target).setPartitionSpec(spec);
    }

    PartitionRule rule = sessionConfig.newPartitionRule();

    dbSettings.ensureLoaded();

    Set<Table> partCols = rule.getColumns();
    // Same word-token scan as parseHashBucket, so the columns are recorded even when no expression
    // shape below matches.
    String[] columnNames = hint.split("\\W+");
    for (int i = 0; i < columnNames.length; i++) {
      Table col = target.getTable(columnNames[i]);
      if (null != col)
        partCols.add(col);
    }

    try {
      // Each name is matched with a trailing space, so only a clause written like "DAY_OF_MONTH
      // (d)" takes this branch.
      if (hint.contains("TDAY_OF_WEEK ") || hint.contains("DAY_OF_MONTH ")
          || hint.contains("DAY_OF_YEAR ")
          || hint.contains("DAY_OF_CALENDAR ")
          || hint.contains("WEEKDAY_OF_MONTH ")
          || hint.contains("WEEK_OF_MONTH ") || hint.contains("WEEK_OF_YEAR ")
          || hint.contains("WEEK_OF_CALENDAR ")
          || hint.contains("MONTH_OF_QUARTER ")
          || hint.contains("ONTH_OF_YEAR ")
          || hint.contains("MONTH_OF_CALENDAR ")
          || hint.contains("QUARTER_OF_YEAR ")
          || hint.contains("QUARTER_OF_CALENDAR ")
          || hint.contains("YEAR_OF_CALENDAR ")) {
        int funcStart = indexOfOpenParen(hint, 0);
        int funcEnd = findClosingParen(hint, funcStart);

        // The name is everything before the parenthesis, space included: "DAY_OF_MONTH (d)" gives
        // "DAY_OF_MONTH " and the argument "d".
        String funcName = hint.substring(0, funcStart);
        String funcCont = hint.substring(funcStart + 1, funcEnd);

        // The argument must be exactly a column name; anything else leaves the rule without an
        // expression.
        Table col = target.getTable(funcCont);
        if (null != col) {
          FunctionCall func = dialect.newFunctionCall();
          func.setName(funcName);

          ColumnRef colRef = dialect.newColumnRef();
          colRef.setName(funcCont);
          func.getArguments().add(colRef);
          rule.setExpression(func);
        }
      }
      // single column expression
      else if (!hint.contains(" ")) {
        // A clause with no space at all is taken as one column name.
        Table col = target.getTable(hint.trim());
        if (null != col) {
          ColumnRef colRef = dialect.newColumnRef();
          colRef.setName(col.getName());
          rule.setExpression(colRef);
        }
      } else if (hint.contains(" MOD ")) {
        // Example: "a MOD 10" splits into "a" and "10"; the left part must match a column name
        // exactly, with no padding spaces.
        String[] parts = hint.split(" MOD ");

        Table col = target.getTable(parts[0]);
        if (null != col) {
          // The divisor is converted like any other literal, according to the column's type.
          String mod = resolveValue(col, parts[1].trim());

          // set the HASH expr
          ColumnRef colRef = dialect.newColumnRef();
          colRef.setName(col.getName());

          LiteralValue modValue = dialect.newLiteralValue();
          modValue.setValue(mod);

          ModPredicate modPredicate = dialect.newModPredicate();
          modPredicate.setColumn(colRef);
          modPredicate.setValue(modValue);
          modPredicate.setOperator(ModOperator.EQUAL);
          rule.setExpression(modPredicate);
        }
      }
    } catch (Exception ex) {

    }

    // The rule is added even when no shape matched or building the expression threw, so the
    // columns found above are kept.
    spec.getRules().add(rule);
  }

  /**
   * Strips literal quoting according to the column type, then returns the text of
   * QueryAnalyzer.parseValue for that column.
   */
  private static String resolveValue(Table column, String originalVal)
      throws ParseException {
    String val = originalVal;
    // convert the value to column format
    DataType type = column.getConstraint();
    if (type instanceof CharType) {
      // The first and last characters are always dropped, so "'abc'" becomes "abc", and input
      // shorter than two characters throws.
      val = val.substring(1, val.length() - 1);
    }
    else if (type instanceof DateType || type instanceof TimeType
        || type instanceof TimestampType) {
      // For date and time types, only the trimmed text between the first two single quotes is
      // kept; unquoted text passes unchanged, and a lone opening quote makes substring throw.
      int idx = val.indexOf('\'');
      if (idx >= 0) {
        int nextIdx = val.indexOf('\'', idx + 1);
        val = val.substring(idx + 1, nextIdx).trim();
      }
    }

    return QueryAnalyzer.parseValue(column, val).toString();
  }

}
