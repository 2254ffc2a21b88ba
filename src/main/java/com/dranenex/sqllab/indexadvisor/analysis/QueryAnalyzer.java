/*
 * Static helpers behind an index advisor: they turn the text of a value into a typed Value
 * according to a column's data type, gather the query specifications and column references found
 * in a SQL syntax tree, add predicates implied by column equalities to WHERE conditions, drop
 * constraints whose columns are a prefix of another on the same table, and choose an advisor class
 * for a server type. parseValue dispatches on the type to private parsers for numbers, dates,
 * intervals, hex bytes, periods and well-known-text geometry, and the geometry parsers call one
 * another for nested shapes. The querySpecsOf and columnsOf families mirror each other, with
 * methods per node kind that union the results of their children. rewriteStatement first collects
 * equivalence groups from a condition and then rewrites that same condition, clearing the groups
 * between scopes. An instance holds only four coordinates and is compared by value; no static
 * method uses them.
 */
package com.dranenex.sqllab.indexadvisor.analysis;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.geometry.GeoSequence;
import com.dranenex.sqllab.foundation.geometry.Geometry;
import com.dranenex.sqllab.foundation.geometry.GeometryCollection;
import com.dranenex.sqllab.foundation.geometry.LineString;
import com.dranenex.sqllab.foundation.geometry.MultiLineString;
import com.dranenex.sqllab.foundation.geometry.MultiPoint;
import com.dranenex.sqllab.foundation.geometry.MultiPolygon;
import com.dranenex.sqllab.foundation.geometry.Point;
import com.dranenex.sqllab.foundation.geometry.Polygon;
import com.dranenex.sqllab.foundation.value.BitStringValue;
import com.dranenex.sqllab.foundation.value.BooleanValue;
import com.dranenex.sqllab.foundation.value.ByteValue;
import com.dranenex.sqllab.foundation.value.DateValue;
import com.dranenex.sqllab.foundation.value.DecimalValue;
import com.dranenex.sqllab.foundation.value.DoubleValue;
import com.dranenex.sqllab.foundation.value.GeoSequenceValue;
import com.dranenex.sqllab.foundation.value.GeoValue;
import com.dranenex.sqllab.foundation.value.GeometryCollectionValue;
import com.dranenex.sqllab.foundation.value.IntValue;
import com.dranenex.sqllab.foundation.value.IntegerValue;
import com.dranenex.sqllab.foundation.value.IntervalDayTimeValue;
import com.dranenex.sqllab.foundation.value.IntervalYearMonthValue;
import com.dranenex.sqllab.foundation.value.IpAddressValue;
import com.dranenex.sqllab.foundation.value.IpRangeValue;
import com.dranenex.sqllab.foundation.value.LineStringValue;
import com.dranenex.sqllab.foundation.value.MultiLineStringValue;
import com.dranenex.sqllab.foundation.value.MultiPointValue;
import com.dranenex.sqllab.foundation.value.MultiPolygonValue;
import com.dranenex.sqllab.foundation.value.NullValue;
import com.dranenex.sqllab.foundation.value.NumericValue;
import com.dranenex.sqllab.foundation.data.value.ObjectValue;
import com.dranenex.sqllab.foundation.value.PeriodValue;
import com.dranenex.sqllab.foundation.value.PointValue;
import com.dranenex.sqllab.foundation.value.PolygonValue;
import com.dranenex.sqllab.foundation.value.StringValue;
import com.dranenex.sqllab.foundation.data.value.TimePeriodValue;
import com.dranenex.sqllab.foundation.value.TimeValue;
import com.dranenex.sqllab.foundation.data.value.TimestampPeriodValue;
import com.dranenex.sqllab.foundation.value.TimestampValue;
import com.dranenex.sqllab.foundation.value.Value;
import com.dranenex.sqllab.foundation.datatype.ArrayDataType;
import com.dranenex.sqllab.foundation.datatype.BinaryType;
import com.dranenex.sqllab.foundation.datatype.BooleanDataType;
import com.dranenex.sqllab.foundation.datatype.CharType;
import com.dranenex.sqllab.foundation.types.DataType;
import com.dranenex.sqllab.foundation.datatype.DatePeriodDataType;
import com.dranenex.sqllab.foundation.datatype.DateType;
import com.dranenex.sqllab.foundation.datatype.DecimalType;
import com.dranenex.sqllab.foundation.datatype.FloatDataType;
import com.dranenex.sqllab.foundation.datatype.IntegerDataType;
import com.dranenex.sqllab.foundation.datatype.IntervalType;
import com.dranenex.sqllab.foundation.datatype.IntervalUnit;
import com.dranenex.sqllab.foundation.datatype.MultisetDataType;
import com.dranenex.sqllab.foundation.datatype.ObjectDataType;
import com.dranenex.sqllab.foundation.datatype.PrecisionType;
import com.dranenex.sqllab.foundation.datatype.PrimitiveTypeEnum;
import com.dranenex.sqllab.foundation.datatype.ReferenceDataType;
import com.dranenex.sqllab.foundation.datatype.TimePeriodDataType;
import com.dranenex.sqllab.foundation.datatype.TimeType;
import com.dranenex.sqllab.foundation.datatype.TimestampPeriodDataType;
import com.dranenex.sqllab.foundation.datatype.TimestampType;
import com.dranenex.sqllab.foundation.datatype.XmlDataType;
import com.dranenex.sqllab.foundation.ast.AliasExpression;
import com.dranenex.sqllab.foundation.ast.AllPredicate;
import com.dranenex.sqllab.foundation.ast.AnyPredicate;
import com.dranenex.sqllab.foundation.ast.BetweenPredicate;
import com.dranenex.sqllab.foundation.ast.BinaryCondition;
import com.dranenex.sqllab.foundation.ast.BinaryExpression;
import com.dranenex.sqllab.foundation.query.impl.CaseElse;
import com.dranenex.sqllab.foundation.ast.CaseWhen;
import com.dranenex.sqllab.foundation.ast.ColumnRef;
import com.dranenex.sqllab.foundation.ast.ComparisonOperator;
import com.dranenex.sqllab.foundation.ast.ComparisonPredicate;
import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.DefaultValue;
import com.dranenex.sqllab.foundation.ast.DeleteStatement;
import com.dranenex.sqllab.foundation.ast.ExistsPredicate;
import com.dranenex.sqllab.foundation.ast.ExpressionItem;
import com.dranenex.sqllab.foundation.ast.FunctionCall;
import com.dranenex.sqllab.foundation.ast.GroupingElement;
import com.dranenex.sqllab.foundation.ast.GroupingItem;
import com.dranenex.sqllab.foundation.ast.GroupingSetsSpecification;
import com.dranenex.sqllab.foundation.ast.InListPredicate;
import com.dranenex.sqllab.foundation.ast.InPredicate;
import com.dranenex.sqllab.foundation.ast.InsertSelectStatement;
import com.dranenex.sqllab.foundation.ast.InsertStatement;
import com.dranenex.sqllab.foundation.ast.JoinedTable;
import com.dranenex.sqllab.foundation.ast.LikePredicate;
import com.dranenex.sqllab.foundation.ast.Literal;
import com.dranenex.sqllab.foundation.ast.LogicalOperator;
import com.dranenex.sqllab.foundation.ast.MergeStatement;
import com.dranenex.sqllab.foundation.ast.NotInPredicate;
import com.dranenex.sqllab.foundation.ast.NullPredicate;
import com.dranenex.sqllab.foundation.ast.OrdinaryGroupingItem;
import com.dranenex.sqllab.foundation.ast.OrdinaryGroupingSet;
import com.dranenex.sqllab.foundation.ast.Parameter;
import com.dranenex.sqllab.foundation.ast.ParenthesizedCondition;
import com.dranenex.sqllab.foundation.ast.ParenthesizedExpression;
import com.dranenex.sqllab.foundation.ast.ParenthesizedQuery;
import com.dranenex.sqllab.foundation.ast.ParenthesizedTable;
import com.dranenex.sqllab.foundation.ast.Predicate;
import com.dranenex.sqllab.foundation.ast.QueryBody;
import com.dranenex.sqllab.foundation.ast.QueryExpression;
import com.dranenex.sqllab.foundation.ast.QueryNameReference;
import com.dranenex.sqllab.foundation.ast.QuerySpecification;
import com.dranenex.sqllab.foundation.ast.QueryStatement;
import com.dranenex.sqllab.foundation.query.impl.RollupItem;
import com.dranenex.sqllab.foundation.query.impl.RowConstructor;
import com.dranenex.sqllab.foundation.ast.ScalarExpression;
import com.dranenex.sqllab.foundation.ast.ScalarSubquery;
import com.dranenex.sqllab.foundation.ast.SearchedCase;
import com.dranenex.sqllab.foundation.ast.SelectItem;
import com.dranenex.sqllab.foundation.ast.SetClause;
import com.dranenex.sqllab.foundation.query.impl.SetOperation;
import com.dranenex.sqllab.foundation.ast.SimpleCase;
import com.dranenex.sqllab.foundation.ast.SimpleCaseWhen;
import com.dranenex.sqllab.foundation.ast.SortKey;
import com.dranenex.sqllab.foundation.ast.SortSpecification;
import com.dranenex.sqllab.foundation.ast.Statement;
import com.dranenex.sqllab.foundation.ast.TableFunction;
import com.dranenex.sqllab.foundation.ast.TableName;
import com.dranenex.sqllab.foundation.ast.TableReference;
import com.dranenex.sqllab.foundation.ast.TreeNode;
import com.dranenex.sqllab.foundation.ast.UnaryExpression;
import com.dranenex.sqllab.foundation.ast.UpdateStatement;
import com.dranenex.sqllab.foundation.ast.Wildcard;
import com.dranenex.sqllab.foundation.ast.WithElement;
import com.dranenex.sqllab.foundation.ast.impl.BinaryConditionNode;
import com.dranenex.sqllab.foundation.ast.util.ColumnReferenceFinder;
import com.dranenex.sqllab.foundation.ast.util.Identifiers;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;
import com.dranenex.sqllab.indexadvisor.advisor.AbstractIndexAdvisor;
import com.dranenex.sqllab.indexadvisor.advisor.MySqlIndexAdvisor;
import com.dranenex.sqllab.indexadvisor.advisor.PostgresIndexAdvisor;
import com.dranenex.sqllab.indexadvisor.predicate.PredicateFactory;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateUtils;

public class QueryAnalyzer {
	/**
	 * Buckets the constraints by their table's qualified name; each bucket is a new list holding
	 * that table's constraints in input order. The map is a HashMap, so the order of the table
	 * keys is unspecified.
	 */
	private static Map<String, List<Constraint>> groupByTable(List<Constraint> constraints) {
		Map<String, List<Constraint>> tableMap = new HashMap<String, List<Constraint>>();
		for (Constraint constraint : constraints) {
			if (tableMap.get(constraint.getTable().getQualifiedName()) == null) {
				List<Constraint> list = new ArrayList<Constraint>();
				list.add(constraint);
				tableMap.put(constraint.getTable().getQualifiedName(), list);
			} else {
				tableMap.get(constraint.getTable().getQualifiedName()).add(constraint);
			}
		}
		return tableMap;
	}

	/**
	 * Each table's constraints are pruned separately, so a constraint is only tested against
	 * others on the same table. The lists handed to pruneRedundant are the new lists built by
	 * groupByTable, so the sorting and removal done there leave the caller's list untouched. The
	 * output is grouped by table in HashMap key order rather than in input order.
	 */
	public static List<Constraint> pruneRedundantByTable(List<Constraint> constraints) {
		List<Constraint> result = new ArrayList<>();
		Map<String, List<Constraint>> mapByTable = groupByTable(constraints);
		Iterator<String> iterator = mapByTable.keySet().iterator();
		while (iterator.hasNext()) {
			String tableName = iterator.next();
			result.addAll(pruneRedundant(mapByTable.get(tableName)));
		}
		return result;
	}

	private static List<Constraint> pruneRedundant(List<Constraint> constraints) {
		// Sorts in place by ascending column count, so every constraint after position m has at
		// least as many columns as the one at m; the prefix test below relies on this to index the
		// later constraint's columns. Collections.sort is stable, so constraints of equal length
		// keep their relative order.
		Collections.sort(constraints, new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				Constraint first = (Constraint) a;
				Constraint second = (Constraint) b;
				if (first == null || second == null) {
					return 0;
				}
				if (first.getColumns().size() < second.getColumns().size()) {
					return -1;
				} else if (first.getColumns().size() == second.getColumns().size()) {
					return 0;
				} else if (first.getColumns().size() > second.getColumns().size()) {
					return 1;
				}
				return 0;
			}
		});
		// a constraint whose columns are a prefix of a later (longer) one is redundant
		int[] flag = new int[constraints.size()];
		// flag[m] ends at -1 when some later constraint starts with exactly the same columns,
		// compared position by position on name and sort order. For example (a ASC) is covered by
		// (a ASC, b DESC) but not by (a DESC, b DESC) or by (b ASC, a ASC). Two constraints with
		// identical columns also match, which marks the earlier one. A constraint with no columns
		// never enters the inner loop, so its flag stays 0.
		for (int m = 0; m < constraints.size(); m++) {
			Constraint left = constraints.get(m);
			for (int n = m + 1; n < constraints.size(); n++) {
				Constraint right = constraints.get(n);
				for (int t = 0; t < left.getColumns().size(); t++) {
					if (!left.getColumns().get(t).getName().equals(right.getColumns().get(t).getName())
							|| left.getColumns().get(t).getOrder() != right.getColumns().get(t).getOrder()) {
						flag[m] = 0;
						break;
					} else {
						flag[m] = -1;
					}
				}
				// Stops at the first covering constraint; without the break, a later non-matching
				// n would set flag[m] back to 0.
				if (flag[m] == -1) {
					break;
				}
			}
		}
		int p = 0;
		for (int q = 0; q < constraints.size(); q++) {
			if (flag[p] == -1) {
				constraints.remove(q);
				q = q - 1;
			}
			p = p + 1;
		}
		return constraints;
	}

	/**
	 * Converts the text form of a value into the Value subclass that matches the column's type.
	 * The type comes from getDeclaredType(), or from getConstraint() when getDeclaredType() is null.
	 * Trailing whitespace is always removed. Leading whitespace is kept only for character types.
	 * Any type not handled below ends in a ParseException.
	 */
	public static Value<?> parseValue(Table column, String text) throws ParseException {
		text = text.replaceAll("\\s*$", "");
		Value<?> value = null;
		DataType dataType = column.getDeclaredType();
		if (dataType == null) {
			dataType = column.getConstraint();
		}
		if (dataType instanceof CharType) {
			value = new StringValue(text, column.isCaseSensitive());
		} else if (dataType instanceof FloatDataType) {
			value = new DoubleValue(NumberUtils.toDouble(text.trim()));
		} else if (dataType instanceof IntegerDataType) {
			if (((IntegerDataType) dataType).getPrimitiveType() == PrimitiveTypeEnum.BIGINT) {
				// BIGINT goes through BigDecimal so that digits beyond a double's precision are
				// kept; toBigInteger drops the fraction toward zero, so 12.9 gives 12 and -12.9
				// gives -12. Text that is not a number raises NumberFormatException here.
				value = new IntegerValue(new BigDecimal(text.trim()).toBigInteger());
			} else {
				text = String.format("%.0f", NumberUtils.toDouble(text.trim()));
				value = new IntValue(roundToInt(text));
			}
		} else if (dataType instanceof DecimalType) {
			int scale = ((DecimalType) dataType).getScale();
			// setScale without a rounding mode only pads or drops zeros: with scale 2, 1.5 becomes
			// 1.50, but 1.25 with scale 1 throws ArithmeticException because rounding would be
			// needed.
			BigDecimal number = new BigDecimal(text.trim()).setScale(scale);
			value = new DecimalValue(number);
		} else if (dataType instanceof DateType) {
			value = parseDate(text);
		} else if (dataType instanceof TimestampType) {
			int precision = ((TimestampType) dataType).getPrecision();
			// A zero offset written as -00:00 at the very end is removed, so 10:15:00-00:00
			// becomes 10:15:00; any other suffix is passed on unchanged.
			if (StringUtils.endsWith(text, "-00:00")) {
				text = StringUtils.substringBeforeLast(text, "-00:00");
			}
			value = new TimestampValue(text, precision);
		} else if (dataType instanceof TimeType) {
			int precision = ((TimeType) dataType).getPrecision();
			// Same zero-offset trimming as for timestamps, applied before the text reaches
			// TimeValue with the type's precision.
			if (StringUtils.endsWith(text, "-00:00")) {
				text = StringUtils.substringBeforeLast(text, "-00:00");
			}
			value = new TimeValue(text, precision);
		} else if (dataType instanceof DatePeriodDataType) {
			value = parseDatePair(text);
		} else if (dataType instanceof TimePeriodDataType) {
			value = parseTimePair(dataType, text);
		} else if (dataType instanceof TimestampPeriodDataType) {
			value = parseTimestampPair(dataType, text);
		} else if (dataType instanceof IntervalType) {
			String sqlName = "";
			// The literal may carry its own unit after the closing quote. For example, '1-2' YEAR
			// TO MONTH gives the unit YEAR TO MONTH and the text 1-2. Without a closing quote, the
			// unit comes from the column's getConstraint().getDefinition().
			int start = text.indexOf('\'');
			int end = text.indexOf('\'', start + 1);
			if (end > 0) {
				sqlName = text.substring(end + 1).trim();
			} else {
				sqlName = column.getConstraint().getDefinition();
			}
			// Removes one-digit precisions in parentheses, upper-cases, and drops the INTERVAL
			// prefix, so interval day(2) to second(3) becomes DAY TO SECOND and matches the exact
			// names tested below.
			sqlName = sqlName.replaceAll("(\\([0-6]\\))", "");
			sqlName = sqlName.toUpperCase().trim();
			sqlName = sqlName.replace("INTERVAL ", "");
			// Only the part between the quotes is kept as the value, so '-1-2' YEAR TO MONTH
			// leaves -1-2.
			if (start >= 0 && end > start) {
				text = text.substring(start + 1, end);
			}
			text = text.trim();
			// The fields are read without the sign, which each branch applies to the whole value.
			String unsigned = StringUtils.removeStart(text, "-");
			// The start and end fields come from the column type, not from the literal, and are
			// copied onto the value after the branch below.
			IntervalUnit start_field = ((IntervalType) dataType).getStartField();
			IntervalUnit end_field = ((IntervalType) dataType).getEndField();
			// An end field of YEAR or MONTH selects a year-month interval counted in months; any
			// other end field selects the day-time branch.
			if (end_field == IntervalUnit.YEAR || end_field == IntervalUnit.MONTH) {
				// YEAR TO MONTH must be tested before the plain YEAR and MONTH cases, since
				// contains() on YEAR would also accept it. For '-1-2' YEAR TO MONTH the unsigned
				// text 1-2 gives 1 * 12 + 2 = 14, and the leading minus makes it -14 months.
				if (sqlName.contains("YEAR TO MONTH") || sqlName.equals("YM")) {
					String[] tokens = unsigned.split("-");
					int year = NumberUtils.toInt(tokens[0]);
					int month = NumberUtils.toInt(tokens[1]);
					if (text.charAt(0) == '-') {
						value = new IntervalYearMonthValue(-(year * 12 + month));
					} else {
						value = new IntervalYearMonthValue(year * 12 + month);
					}
				} else if (sqlName.contains("YEAR") || sqlName.equals("YR")) {
					// A YEAR interval is stored in months: 3 gives 36 and -3 gives -36.
					int year = NumberUtils.toInt(unsigned);
					if (text.charAt(0) == '-') {
						value = new IntervalYearMonthValue(-year * 12);
					} else {
						value = new IntervalYearMonthValue(year * 12);
					}
				} else if (sqlName.contains("MONTH") || sqlName.equals("MO")) {
					// A MONTH interval is the count itself; NumberUtils.toInt turns unreadable
					// text into 0.
					int month = NumberUtils.toInt(unsigned);
					if (text.charAt(0) == '-') {
						value = new IntervalYearMonthValue(-1 * month);
					} else {
						value = new IntervalYearMonthValue(month);
					}
				}
				((IntervalYearMonthValue) value).setStartField(start_field);
				((IntervalYearMonthValue) value).setEndField(end_field);
			} else {
				// day-time intervals are held in microseconds
				if (sqlName.equals("DAY TO HOUR") || sqlName.equals("DH")) {
					String[] tokens = unsigned.split("\\s");
					long dt = NumberUtils.toInt(tokens[0]) * 24L;
					dt += NumberUtils.toInt(tokens[1]);
					if (text.charAt(0) == '-') {
						value = new IntervalDayTimeValue(-1 * dt * 3600 * 1000000);
					} else {
						value = new IntervalDayTimeValue(dt * 3600 * 1000000);
					}
				} else if (sqlName.equals("DAY TO MINUTE") || sqlName.equals("DM")) {
					// Days, hours and minutes are split on whitespace or colons: 1 2:30 gives (24
					// + 2) * 3600 = 93600 seconds plus 30 * 60 = 1800, so 95400000000
					// microseconds.
					String[] tokens = unsigned.split("\\s|:");
					long dt = NumberUtils.toInt(tokens[0]) * 24L;
					dt += NumberUtils.toInt(tokens[1]);
					dt = dt * 3600;
					dt += NumberUtils.toInt(tokens[2]) * 60L;
					if (text.charAt(0) == '-') {
						value = new IntervalDayTimeValue(-1 * dt * 1000000);
					} else {
						value = new IntervalDayTimeValue(dt * 1000000);
					}
				} else if (sqlName.equals("DAY TO SECOND") || sqlName.equals("DS")) {
					// Seconds may carry a fraction, which is read as a double and truncated to
					// whole microseconds. For 1 02:03:04.5, 26 hours give 93600 seconds, plus 180
					// is 93780, times 1000000 plus 4500000 is 93784500000. The type's fraction
					// digits are handed to the value alongside.
					int fd = ((IntervalType) dataType).getFractionDigits();
					String[] tokens = unsigned.split("\\s|:");
					long dt = NumberUtils.toInt(tokens[0]) * 24L;
					dt += NumberUtils.toInt(tokens[1]);
					dt = dt * 3600;
					dt += NumberUtils.toInt(tokens[2]) * 60L;
					dt = dt * 1000000;
					dt += (long) (NumberUtils.toDouble(tokens[3]) * 1000000);
					if (text.charAt(0) == '-') {
						value = new IntervalDayTimeValue(-1 * dt, fd);
					} else {
						value = new IntervalDayTimeValue(dt, fd);
					}
				} else if (sqlName.equals("HOUR TO MINUTE") || sqlName.equals("HM")) {
					// For 5:30 the total is 5 * 3600 * 1000000 + 30 * 60 * 1000000 = 19800000000
					// microseconds; the L suffixes keep the products in long arithmetic.
					String[] tokens = unsigned.split(":");
					int h = NumberUtils.toInt(tokens[0]);
					int m = NumberUtils.toInt(tokens[1]);
					long dt = h * 3600L * 1000000L + m * 60L * 1000000L;
					if (text.charAt(0) == '-') {
						value = new IntervalDayTimeValue(-1 * dt);
					} else {
						value = new IntervalDayTimeValue(dt);
					}
				} else if (sqlName.equals("HOUR TO SECOND") || sqlName.equals("HS")) {
					int fd = ((IntervalType) dataType).getFractionDigits();
					// As HOUR TO MINUTE plus a fractional seconds field: 1:00:00.25 gives
					// 3600000000 + 250000 = 3600250000 microseconds.
					String[] tokens = unsigned.split(":");
					int h = NumberUtils.toInt(tokens[0]);
					int m = NumberUtils.toInt(tokens[1]);
					long dt = h * 3600L * 1000000L + m * 60L * 1000000L;
					dt += (long) (NumberUtils.toDouble(tokens[2]) * 1000000);
					if (text.charAt(0) == '-') {
						value = new IntervalDayTimeValue(-1 * dt, fd);
					} else {
						value = new IntervalDayTimeValue(dt, fd);
					}
				} else if (sqlName.equals("MINUTE TO SECOND") || sqlName.equals("MS")) {
					int fd = ((IntervalType) dataType).getFractionDigits();
					// Minutes and fractional seconds: 2:03.25 gives 120000000 + 3250000 =
					// 123250000 microseconds.
					String[] tokens = unsigned.split(":");
					long dt = NumberUtils.toInt(tokens[0]) * 60L * 1000000L;
					dt += (long) (NumberUtils.toDouble(tokens[1]) * 1000000);
					if (text.charAt(0) == '-') {
						value = new IntervalDayTimeValue(-1 * dt, fd);
					} else {
						value = new IntervalDayTimeValue(dt, fd);
					}
				} else if (sqlName.equals("DAY") || sqlName.equals("DY")) {
					// toLong makes the first factor a long, so the product is computed in long
					// arithmetic: 2 days is 172800000000 microseconds, well past the int range.
					long dt = NumberUtils.toLong(unsigned) * 24 * 3600 * 1000000;
					if (text.charAt(0) == '-') {
						value = new IntervalDayTimeValue(-1 * dt);
					} else {
						value = new IntervalDayTimeValue(dt);
					}
				} else if (sqlName.equals("HOUR") || sqlName.equals("HR")) {
					long dt = NumberUtils.toLong(unsigned) * 3600 * 1000000;
					if (text.charAt(0) == '-') {
						value = new IntervalDayTimeValue(-1 * dt);
					} else {
						value = new IntervalDayTimeValue(dt);
					}
				} else if (sqlName.equals("MINUTE") || sqlName.equals("MI")) {
					long dt = NumberUtils.toLong(unsigned) * 60 * 1000000;
					if (text.charAt(0) == '-') {
						value = new IntervalDayTimeValue(-1 * dt);
					} else {
						value = new IntervalDayTimeValue(dt);
					}
				} else if (sqlName.equals("SECOND") || sqlName.equals("SC")) {
					int fd = ((IntervalType) dataType).getFractionDigits();
					// Whole or fractional seconds: 1.5 gives 1500000 microseconds, truncated
					// toward zero after the double is multiplied.
					long dt = (long) (NumberUtils.toDouble(unsigned) * 1000000);
					if (text.charAt(0) == '-') {
						value = new IntervalDayTimeValue(-1 * dt, fd);
					} else {
						value = new IntervalDayTimeValue(dt, fd);
					}
				}
				((IntervalDayTimeValue) value).setStartField(start_field);
				((IntervalDayTimeValue) value).setEndField(end_field);
			}
		} else if (dataType instanceof BinaryType) {
			// A quoted literal such as X'0A1B' is narrowed to the hex digits between the quotes;
			// unquoted text is used as it is.
			int start = text.indexOf("'");
			int end = text.indexOf("'", start + 1);
			if (start >= 0 && end > start) {
				text = text.substring(start + 1, end);
			}
			List<ByteValue> bytes = new ArrayList<>();
			int len = text.length();
			// An odd number of digits is padded with a trailing 0, so ABC becomes ABC0 and yields
			// two bytes, AB and C0; the last digit ends up as the high half of its byte.
			if (len % 2 == 1) {
				text += "0";
			}
			// Reads two hex digits per step; Integer.valueOf with radix 16 throws
			// NumberFormatException on any non-hex character.
			for (int i = 1; i < text.length(); i += 2) {
				String tmp = text.substring(i - 1, i + 1);
				bytes.add(new ByteValue(Integer.valueOf(tmp, 16)));
			}
			value = new BitStringValue(bytes.toArray(new ByteValue[0]));
		} else if (dataType instanceof ArrayDataType || dataType instanceof MultisetDataType) {
			// Values of these collection types are read as well-known-text geometry.
			value = parseGeometry(text);
		} else if (dataType instanceof PrecisionType) {
			value = new NumericValue(new BigDecimal(text));
		} else if (dataType instanceof BooleanDataType) {
			boolean flag = true;
			// Text that matches neither list keeps the initial true, so yes or 2 gives true.
			if (text.equalsIgnoreCase("TRUE") || text.equalsIgnoreCase("T") || text.equalsIgnoreCase("1")) {
				flag = true;
			} else if (text.equalsIgnoreCase("FALSE") || text.equalsIgnoreCase("F") || text.equalsIgnoreCase("0")) {
				flag = false;
			}
			value = new BooleanValue(flag);
		} else if (dataType instanceof ObjectDataType) {
			value = new ObjectValue(text);
		} else if (dataType instanceof XmlDataType) {
			value = new IpAddressValue(text);
		} else if (dataType instanceof ReferenceDataType) {
			value = new IpRangeValue(text);
		}
		// value is still null here when no branch handled the type, or when parseGeometry did not
		// recognize the geometry name.
		if (value == null) {
			throw new ParseException("Error when parsing " + text + " for column:"
					+ column, 1);
		}
		return value;
	}

	/**
	 * Text in exponent form such as 1.5e3 is first rewritten as plain digits, 1500. Math.round
	 * then rounds half up and its long result is narrowed to int.
	 */
	private static int roundToInt(String number) {
		if (StringUtils.containsIgnoreCase(number, "e")) {
			number = String.format("%.0f", NumberUtils.toDouble(number));
		}
		double parsed = NumberUtils.toDouble(number);
		return (int) Math.round(parsed);
	}

	private static Value<?> parseDate(String date) throws ParseException {
		date = date.trim();
		Date d = null;
		// Only the exact form of four, two and two digits joined by hyphens takes this path;
		// anything else is read as a number.
		if (date.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}")) {
			d = DateUtils.parseDate(date, new String[] { "yyyy-MM-dd" });
		} else {
			// numeric dates are encoded as (year - 1900) * 10000 + month * 100 + day
			try {
				// Numeric text is normalised to whole digits, so 1230615.0 becomes 1230615; text
				// that is not a number throws here and is turned into a ParseException below.
				date = String.format("%.0f", Double.parseDouble(date));
				int number = NumberUtils.toInt(date);
				// Zero stands for no date and becomes a NullValue instead of a DateValue.
				if (number == 0) {
					return new NullValue();
				}
				String year = null;
				String tail = null;
				// For negative numbers y is one below the truncated quotient, the tail is the
				// distance from y * 10000 with its sign removed, and the year is zero-padded to
				// four digits.
				if (number < 0) {
					int y = number / 10000 - 1;
					int tempTail = y * 10000 - number;
					year = String.valueOf(1900 + y);
					while (year.length() < 4) {
						year = "0" + year;
					}
					tail = String.valueOf(tempTail);
					tail = StringUtils.remove(tail, "-");
					if (tail.length() < 4) {
						tail = "0" + tail;
					}
				} else {
					// For 1230615 the year is 1900 + 123 and the tail is 1230615 - 1230000 = 615,
					// padded to 0615 so that yyyyMMdd reads month 06 and day 15.
					year = String.valueOf(1900 + (number / 10000));
					tail = String.valueOf(number - (number / 10000) * 10000);
					while (tail.length() < 4) {
						tail = "0" + tail;
					}
				}
				d = DateUtils.parseDate(year + tail, new String[] { "yyyyMMdd" });
			} catch (Exception e) {
				throw new ParseException("Invalid format of date value: " + date, 0);
			}
		}
		return new DateValue(d);
	}

	/**
	 * Reads well-known text: the name before the first parenthesis picks the parser, and the text
	 * inside the outermost parentheses is handed to it. Case is normalised first, so point(1 2) is
	 * accepted like POINT(1 2).
	 */
	private static GeoValue<?> parseGeometry(String geometry) throws ParseException {
		Value<?> value = null;
		geometry = geometry.toUpperCase().trim();
		int startPos = geometry.indexOf("(");
		String type = null;
		String coordinates = null;
		// startPos must be greater than 0; text that starts with a parenthesis or has none goes to
		// the space-separated form below.
		if (startPos > 0) {
			type = geometry.substring(0, startPos).trim();
			char[] chars = geometry.toCharArray();
			int nested = 0;
			StringBuffer coordBuffer = new StringBuffer();
			// Copies characters up to the parenthesis that closes the first one, tracking depth,
			// so for POLYGON((0 0,1 0,1 1,0 0)) the coordinates are (0 0,1 0,1 1,0 0) with the
			// inner parentheses kept.
			for (int i = startPos + 1; i < chars.length; i++) {
				if (chars[i] == '(') {
					nested++;
				} else if (chars[i] == ')') {
					if (nested == 0) {
						coordinates = coordBuffer.toString().trim();
						break;
					}
					nested--;
				}
				coordBuffer.append(chars[i]);
			}
		} else {
			// Without parentheses the name ends at the first space, as in POINT EMPTY, whose
			// coordinates are EMPTY.
			startPos = geometry.indexOf(" ");
			type = geometry.substring(0, startPos).trim();
			coordinates = geometry.substring(startPos).trim();
		}
		if (type.equalsIgnoreCase("POINT")) {
			Point point = parsePoint(coordinates);
			value = new PointValue(point);
		} else if (type.equalsIgnoreCase("LINESTRING")) {
			LineString line = parseLineString(coordinates);
			value = new LineStringValue(line);
		} else if (type.equalsIgnoreCase("MULTIPOINT")) {
			MultiPoint points = parseMultiPoint(coordinates);
			value = new MultiPointValue(points);
		} else if (type.equalsIgnoreCase("POLYGON")) {
			Polygon polygon = parsePolygon(coordinates);
			value = new PolygonValue(polygon);
		} else if (type.equalsIgnoreCase("MULTILINESTRING")) {
			MultiLineString lines = parseMultiLineString(coordinates);
			value = new MultiLineStringValue(lines);
		} else if (type.equalsIgnoreCase("MULTIPOLYGON")) {
			MultiPolygon polygons = parseMultiPolygon(coordinates);
			value = new MultiPolygonValue(polygons);
		} else if (type.equalsIgnoreCase("GEOMETRYCOLLECTION")) {
			GeometryCollection geometries = parseGeometryCollection(coordinates);
			value = new GeometryCollectionValue(geometries);
		} else if (type.equalsIgnoreCase("GEOSEQUENCE")) {
			GeoSequence sequence = parseGeoSequence(coordinates);
			value = new GeoSequenceValue(sequence);
		}
		// Unrecognized geometry names leave value null, which is returned as null.
		return (GeoValue<?>) value;
	}

	private static Point parsePoint(String coordinates) {
		// An empty point is represented by the origin.
		if (coordinates.equalsIgnoreCase("EMPTY")) {
			return new Point(0, 0);
		}
		// Splits on single spaces after trimming; only the first two numbers are read, and text
		// NumberUtils cannot parse becomes 0.0.
		String[] coord = coordinates.trim().split(" ");
		double x = NumberUtils.toDouble(coord[0].trim());
		double y = NumberUtils.toDouble(coord[1].trim());
		return new Point(x, y);
	}

	private static LineString parseLineString(String coordinates) {
		if (coordinates.equalsIgnoreCase("EMPTY")) {
			return new LineString();
		}
		// Every comma separates one x y pair; each piece may carry surrounding spaces, which
		// parsePoint trims.
		String[] points = coordinates.split(",");
		List<Point> pointList = new ArrayList<Point>(points.length);
		for (String pointTxt : points) {
			Point point = parsePoint(pointTxt);
			pointList.add(point);
		}
		return new LineString(pointList);
	}

	private static MultiPoint parseMultiPoint(String coordinates) {
		if (coordinates.equalsIgnoreCase("EMPTY")) {
			return new MultiPoint();
		}
		// Each comma-separated piece must hold its point in its own parentheses, as in (1 2),(3
		// 4); splitting on every comma works because a point contains no commas.
		String[] points = coordinates.split(",");
		List<Point> pointList = new ArrayList<Point>(points.length);
		for (String pointTxt : points) {
			int startPos = pointTxt.indexOf("(");
			int endPos = pointTxt.indexOf(")");
			Point point = parsePoint(pointTxt.substring(startPos + 1, endPos));
			pointList.add(point);
		}
		return new MultiPoint(pointList);
	}

	private static MultiLineString parseMultiLineString(String coordinates) {
		if (coordinates.equalsIgnoreCase("EMPTY")) {
			return new MultiLineString();
		}
		// Lines are split only at top-level commas, so (0 0,1 1),(2 2,3 3) gives two lines, each
		// cut from its first ( to its first ).
		String[] linestrings = splitOutsideParentheses(coordinates);
		List<LineString> lineList = new ArrayList<LineString>(linestrings.length);
		for (String lineTxt : linestrings) {
			int startPos = lineTxt.indexOf("(");
			int endPos = lineTxt.indexOf(")");
			LineString point = parseLineString(lineTxt.substring(startPos + 1, endPos));
			lineList.add(point);
		}
		return new MultiLineString(lineList);
	}

	private static Polygon parsePolygon(String coordinates) {
		if (coordinates.equalsIgnoreCase("EMPTY")) {
			return new Polygon();
		}
		// Each ring is one parenthesized list of points, cut out from its first ( to its first )
		// and read as a line string.
		String[] rings = splitOutsideParentheses(coordinates);
		List<LineString> lineList = new ArrayList<LineString>(rings.length);
		for (String ringTxt : rings) {
			int startPos = ringTxt.indexOf("(");
			int endPos = ringTxt.indexOf(")");
			LineString point = parseLineString(ringTxt.substring(startPos + 1, endPos));
			lineList.add(point);
		}
		return new Polygon(lineList);
	}

	private static MultiPolygon parseMultiPolygon(String coordinates) {
		if (coordinates.equalsIgnoreCase("EMPTY")) {
			return new MultiPolygon();
		}
		String[] rings = splitOutsideParentheses(coordinates);
		List<Polygon> polyList = new ArrayList<Polygon>(rings.length);
		for (String ringTxt : rings) {
			int startPos = ringTxt.indexOf("(");
			// lastIndexOf keeps the ring parentheses: for ((0 0,1 0,1 1,0 0)) it passes (0 0,1 0,1
			// 1,0 0) to parsePolygon, which needs them to find its rings.
			int endPos = ringTxt.lastIndexOf(")");
			Polygon point = parsePolygon(ringTxt.substring(startPos + 1, endPos));
			polyList.add(point);
		}
		return new MultiPolygon(polyList);
	}

	private static GeometryCollection parseGeometryCollection(String coordinates) throws ParseException {
		if (coordinates.equalsIgnoreCase("EMPTY")) {
			return new GeometryCollection();
		}
		String[] geometries = splitOutsideParentheses(coordinates);
		List<Geometry> geoList = new ArrayList<Geometry>(geometries.length);
		for (String geoTxt : geometries) {
			// Each member is itself full well-known text, as in POINT(1 2),LINESTRING(0 0,1 1),
			// and goes back through parseGeometry, which trims the leading spaces left by
			// splitting.
			Geometry geo = (Geometry) parseGeometry(geoTxt).getValue();
			geoList.add(geo);
		}
		return new GeometryCollection(geoList);
	}

	/**
	 * Splits at the commas outside parentheses: "(0 0,1 0),(2 2,3 3)" gives "(0 0,1 0)" and
	 * "(2 2,3 3)".
	 */
	private static String[] splitOutsideParentheses(String text) {
		List<String> parts = new ArrayList<String>();
		int nested = 0;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '(') {
				nested++;
			} else if (text.charAt(i) == ')') {
				nested--;
			} else if (text.charAt(i) == ',' && nested == 0) {
				parts.add(text.substring(start, i));
				start = i + 1;
			}
		}
		// The text after the last top-level comma is always added, so text without commas gives a
		// single part.
		parts.add(text.substring(start));
		return parts.toArray(new String[0]);
	}

	/**
	 * Expects four top-level groups in this order: points, timestamps, line ids, and a list whose
	 * first entry is a per-point size n followed by count * n numbers. For example (1 2,3
	 * 4),(t1,t2),(7,8),(2,0.1,0.9,0.3,0.7) has two points, so n = 2 needs four numbers. Each count
	 * mismatch raises a ParseException whose offset, 1, 2 or 3, names the group.
	 */
	private static GeoSequence parseGeoSequence(String coordinates) throws ParseException {
		if (coordinates.equalsIgnoreCase("EMPTY")) {
			return new GeoSequence();
		}
		int count = 0;
		String[] gs = splitOutsideParentheses(coordinates);
		String pointsTxt = gs[0];
		int startPos = pointsTxt.indexOf("(");
		int endPos = pointsTxt.indexOf(")");
		pointsTxt = pointsTxt.substring(startPos + 1, endPos);
		String[] points = pointsTxt.split(",");
		count = points.length;
		List<Point> pointList = new ArrayList<Point>(count);
		for (String pointTxt : points) {
			Point point = parsePoint(pointTxt);
			pointList.add(point);
		}
		String timestampsTxt = gs[1];
		startPos = timestampsTxt.indexOf("(");
		endPos = timestampsTxt.indexOf(")");
		timestampsTxt = timestampsTxt.substring(startPos + 1, endPos);
		String[] timestamps = timestampsTxt.split(",");
		if (timestamps.length != count) {
			throw new ParseException(
					"The number of timestamps is not equal to the number of points.",
					1);
		}
		List<Timestamp> timestampList = new ArrayList<Timestamp>(count);
		for (String tsTxt : timestamps) {
			// Timestamp.valueOf takes the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
			// IllegalArgumentException for anything else.
			Timestamp timestamp = Timestamp.valueOf(tsTxt.trim());
			timestampList.add(timestamp);
		}
		String linedIDsTxt = gs[2];
		startPos = linedIDsTxt.indexOf("(");
		endPos = linedIDsTxt.indexOf(")");
		linedIDsTxt = linedIDsTxt.substring(startPos + 1, endPos);
		String[] linedIDs = linedIDsTxt.split(",");
		if (linedIDs.length != count) {
			throw new ParseException(
					"The number of linedIDs is not equal to the number of points.",
					2);
		}
		List<Long> linedList = new ArrayList<Long>(count);
		for (String lidTxt : linedIDs) {
			// Line ids must be whole numbers; Long.valueOf throws NumberFormatException otherwise.
			long lid = Long.valueOf(lidTxt.trim());
			linedList.add(lid);
		}
		String probTxt = gs[3];
		startPos = probTxt.indexOf("(");
		endPos = probTxt.indexOf(")");
		probTxt = probTxt.substring(startPos + 1, endPos);
		String[] prob = probTxt.split(",");
		int size = Integer.valueOf(prob[0].trim());
		if (prob.length - 1 != count * size) {
			throw new ParseException(
					"The number of ufs is not equal to count * n.", 3);
		}
		List<Double> ufList = new ArrayList<Double>(count * size);
		for (int i = 1; i < prob.length; i++) {
			double uf = Double.valueOf(prob[i].trim());
			ufList.add(uf);
		}
		return new GeoSequence(pointList, timestampList, linedList, size, ufList);
	}

	/**
	 * A period is written as two values in parentheses separated by a comma; only the text between
	 * the first ( and the first ) is split, and each half goes through parseDate, which trims it.
	 */
	private static PeriodValue parseDatePair(String pairTxt) throws ParseException {
		int start = pairTxt.indexOf('(');
		int end = pairTxt.indexOf(')');
		if (start >= 0 && start < end) {
			pairTxt = pairTxt.substring(start + 1, end);
		}
		String[] tokens = pairTxt.split(",");
		DateValue startValue = (DateValue) parseDate(tokens[0]);
		DateValue endValue = (DateValue) parseDate(tokens[1]);
		return new PeriodValue(startValue, endValue, 1);
	}

	/**
	 * Both ends use the same precision, taken from the period type or 6 when no type is given;
	 * parseValue always passes a type here.
	 */
	private static TimePeriodValue parseTimePair(DataType dataType, String pairTxt)
			throws ParseException {
		int start = pairTxt.indexOf('(');
		int end = pairTxt.indexOf(')');
		if (start >= 0 && start < end) {
			pairTxt = pairTxt.substring(start + 1, end);
		}
		String[] tokens = pairTxt.split(",");
		int precision = 6;
		if (dataType != null) {
			precision = ((TimePeriodDataType) dataType).getPrecision();
		}
		TimeValue startValue = new TimeValue(tokens[0], precision);
		TimeValue endValue = new TimeValue(tokens[1], precision);
		return new TimePeriodValue(startValue, endValue, precision);
	}

	/**
	 * Same as parseTimePair but for timestamps; the precision is shared by both ends and by the
	 * period.
	 */
	private static TimestampPeriodValue parseTimestampPair(DataType dataType, String pairTxt)
			throws ParseException {
		int start = pairTxt.indexOf('(');
		int end = pairTxt.indexOf(')');
		if (start >= 0 && start < end) {
			pairTxt = pairTxt.substring(start + 1, end);
		}
		String[] tokens = pairTxt.split(",");
		int precision = 6;
		if (dataType != null) {
			precision = ((TimestampPeriodDataType) dataType).getPrecision();
		}
		TimestampValue startValue = new TimestampValue(tokens[0], precision);
		TimestampValue endValue = new TimestampValue(tokens[1], precision);
		return new TimestampPeriodValue(startValue, endValue, precision);
	}

	/**
	 * Four coordinates set only by the constructor; besides equals, hashCode and toString nothing
	 * in this class reads them.
	 */
	private double lowerX;
	private double lowerY;
	private double upperX;
	private double upperY;

	public QueryAnalyzer(double lowerX, double lowerY, double upperX, double upperY) {
		this.lowerX = lowerX;
		this.lowerY = lowerY;
		this.upperX = upperX;
		this.upperY = upperY;
	}

	/**
	 * Mixes each coordinate's bit pattern the same way equals compares them, so equal instances
	 * get equal hash codes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(upperX);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(upperY);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(lowerX);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(lowerY);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	/**
	 * Compares bit patterns rather than using ==, so two NaN coordinates count as equal while 0.0
	 * and -0.0 do not. getClass() makes an instance of a subclass unequal to an instance of this
	 * class.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		QueryAnalyzer other = (QueryAnalyzer) obj;
		if (Double.doubleToLongBits(upperX) != Double.doubleToLongBits(other.upperX)) {
			return false;
		}
		if (Double.doubleToLongBits(upperY) != Double.doubleToLongBits(other.upperY)) {
			return false;
		}
		if (Double.doubleToLongBits(lowerX) != Double.doubleToLongBits(other.lowerX)) {
			return false;
		}
		if (Double.doubleToLongBits(lowerY) != Double.doubleToLongBits(other.lowerY)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints lowerX,lowerY then upperX,upperY: coordinates 0, 0, 10, 5 give 0.0,0.0, 10.0,5.0.
		return new StringBuilder().append(lowerX).append(",").append(lowerY)
				.append(", ").append(upperX).append(",").append(upperY)
				.toString();
	}

	/**
	 * Collects every QuerySpecification reachable from the statement. DELETE and MERGE return the
	 * shared Collections.EMPTY_SET, as does null, and that set is immutable, so callers must not
	 * add to it; other unlisted statement kinds give an empty HashSet.
	 */
	public static Set<QuerySpecification> querySpecsOfStatement(Statement statement) {
		if (statement == null) {
			return Collections.EMPTY_SET;
		}
		Set<QuerySpecification> set = new HashSet<>();
		if (statement instanceof InsertStatement) {
			set.addAll(querySpecsOfInsert((InsertStatement) statement));
		} else if (statement instanceof UpdateStatement) {
			set.addAll(querySpecsOfUpdate((UpdateStatement) statement));
		} else if (statement instanceof DeleteStatement) {
			return Collections.EMPTY_SET;
		} else if (statement instanceof QueryStatement) {
			set.addAll(querySpecsOfQueryStatement((QueryStatement) statement));
		} else if (statement instanceof MergeStatement) {
			return Collections.EMPTY_SET;
		}
		return set;
	}

	/**
	 * EXISTS and the subquery forms of IN, NOT IN, ANY and ALL contribute the specs of their
	 * subquery; a comparison contributes those found in scalar subqueries on either side. Other
	 * predicates, such as BETWEEN or LIKE, contribute nothing.
	 */
	public static Set<QuerySpecification> querySpecsOfPredicate(Predicate predicate) {
		if (predicate == null) {
			return Collections.EMPTY_SET;
		}
		Set<QuerySpecification> set = new HashSet<>();
		if (predicate instanceof ExistsPredicate) {
			set.addAll(querySpecsOfQuery(((ExistsPredicate) predicate).getQuery()));
			return set;
		}
		if (predicate instanceof InPredicate) {
			set.addAll(querySpecsOfQuery(((InPredicate) predicate).getQueryExpression().getBody()));
			return set;
		}
		if (predicate instanceof AnyPredicate) {
			set.addAll(querySpecsOfQuery(((AnyPredicate) predicate).getQueryExpression().getBody()));
			return set;
		}
		if (predicate instanceof NotInPredicate) {
			set.addAll(querySpecsOfQuery(((NotInPredicate) predicate).getQueryExpression().getBody()));
			return set;
		}
		if (predicate instanceof AllPredicate) {
			set.addAll(querySpecsOfQuery(((AllPredicate) predicate).getQueryExpression().getBody()));
			return set;
		}
		if (predicate instanceof ComparisonPredicate) {
			List<ScalarExpression> exps = new ArrayList<>();
			exps.add(((ComparisonPredicate) predicate).getRight());
			exps.add(((ComparisonPredicate) predicate).getLeft());
			set.addAll(querySpecsOfExpressions(exps));
			return set;
		}
		return set;
	}

	/**
	 * A query specification contributes itself plus those nested in its select list, FROM items,
	 * WHERE, HAVING and WITH definitions. Set operations and parenthesized queries only forward to
	 * their parts, so they are not added themselves.
	 */
	public static Set<QuerySpecification> querySpecsOfQuery(QueryBody query) {
		if (query == null) {
			return Collections.EMPTY_SET;
		}
		Set<QuerySpecification> set = new HashSet<>();
		if (query instanceof QuerySpecification) {
			QuerySpecification spec = (QuerySpecification) query;
			set.add(spec);
			set.addAll(querySpecsOfSelectItems(spec.getSelectItems()));
			set.addAll(querySpecsOfTableReferences(spec.getFromItems()));
			set.addAll(querySpecsOfCondition(spec.getWhere()));
			set.addAll(querySpecsOfCondition(spec.getHaving()));
			if (query.getWithClause() != null) {
				for (Object element : spec.getWithClause().getDefinitions()) {
					set.addAll(querySpecsOfQuery(((WithElement) element).getQuery()));
				}
				return set;
			}
		} else if (query instanceof SetOperation) {
			SetOperation operation = (SetOperation) query;
			set.addAll(querySpecsOfQuery(operation.getLeft()));
			set.addAll(querySpecsOfQuery(operation.getRight()));
		} else if (query instanceof ParenthesizedQuery) {
			set.addAll(querySpecsOfQuery(((ParenthesizedQuery) query).getInner()));
		}
		return set;
	}

	/**
	 * Only expression items are searched; other select item kinds and null entries add nothing.
	 */
	public static Set<QuerySpecification> querySpecsOfSelectItems(List<?> items) {
		if (items == null) {
			return Collections.EMPTY_SET;
		}
		Set<QuerySpecification> set = new HashSet<>();
		for (SelectItem item : (List<SelectItem>) items) {
			Set<QuerySpecification> itemSet;
			if (item == null) {
				itemSet = Collections.EMPTY_SET;
			} else {
				Set<QuerySpecification> found = new HashSet<>();
				if (item instanceof ExpressionItem) {
					found.addAll(querySpecsOfExpression(((ExpressionItem) item).getExpression()));
				}
				itemSet = found;
			}
			set.addAll(itemSet);
		}
		return set;
	}

	public static Set<QuerySpecification> querySpecsOfQueryStatement(QueryStatement statement) {
		// The statement must carry a query expression; it is dereferenced without a null check.
		return querySpecsOfQuery(statement.getQueryExpression().getBody());
	}

	/**
	 * Searches the SET clauses and the WHERE condition; the target table is not searched.
	 */
	public static Set<QuerySpecification> querySpecsOfUpdate(UpdateStatement update) {
		if (update == null) {
			return Collections.EMPTY_SET;
		}
		Set<QuerySpecification> set = new HashSet<>();
		set.addAll(querySpecsOfSetClauses(update.getSetClauses()));
		set.addAll(querySpecsOfCondition(update.getWhere()));
		return set;
	}

	public static Set<QuerySpecification> querySpecsOfInsert(InsertStatement insert) {
		if (insert == null) {
			return Collections.EMPTY_SET;
		}
		// Only INSERT ... SELECT has a query to search; other inserts give an empty set.
		if (insert instanceof InsertSelectStatement) {
			return querySpecsOfQuery(((InsertSelectStatement) insert).getQuery().getBody());
		}
		return Collections.EMPTY_SET;
	}

	/**
	 * Parentheses are unwrapped in the loop, predicates go to querySpecsOfPredicate, and both
	 * sides of AND or OR are searched. Any other condition kind yields an empty set.
	 */
	public static Set<QuerySpecification> querySpecsOfCondition(Condition condition) {
		Set<QuerySpecification> set;
		while (true) {
			if (condition == null) {
				return Collections.EMPTY_SET;
			}
			set = new HashSet<>();
			if (condition instanceof Predicate) {
				return querySpecsOfPredicate((Predicate) condition);
			}
			if (condition instanceof BinaryCondition) {
				BinaryCondition binary = (BinaryCondition) condition;
				set.addAll(querySpecsOfCondition(binary.getLeft()));
				set.addAll(querySpecsOfCondition(binary.getRight()));
				return set;
			}
			if (!(condition instanceof ParenthesizedCondition)) {
				break;
			}
			condition = ((ParenthesizedCondition) condition).getInner();
		}
		return set;
	}

	/**
	 * Plain table names contain no queries. Derived tables, table-function arguments,
	 * parenthesized tables, both sides and the ON condition of joins, and the WITH definition
	 * behind a query-name reference are searched.
	 */
	public static Set<QuerySpecification> querySpecsOfTableReference(TableReference table) {
		Set<QuerySpecification> set = Collections.EMPTY_SET;
		if (table != null) {
			set = new HashSet<>();
			if (!(table instanceof TableName)) {
				if (table instanceof QueryBody) {
					set.addAll(querySpecsOfQuery((QueryBody) table));
				} else if (table instanceof TableFunction) {
					set.addAll(querySpecsOfExpressions(((TableFunction) table).getArguments()));
				} else if (table instanceof ParenthesizedTable) {
					set.addAll(querySpecsOfTableReference(((ParenthesizedTable) table).getTable()));
				} else if (table instanceof JoinedTable) {
					JoinedTable join = (JoinedTable) table;
					set.addAll(querySpecsOfTableReference(join.getLeft()));
					set.addAll(querySpecsOfTableReference(join.getRight()));
					set.addAll(querySpecsOfCondition(join.getJoinCondition()));
				} else if (table instanceof QueryNameReference) {
					set.addAll(querySpecsOfWithElement(((QueryNameReference) table).getDefinition()));
				}
			}
		}
		return set;
	}

	/**
	 * Entries that are not TableReference are skipped; a null or empty list gives the immutable
	 * empty set.
	 */
	public static Set<QuerySpecification> querySpecsOfTableReferences(List<?> tables) {
		Set<QuerySpecification> set = Collections.EMPTY_SET;
		if (tables != null && tables.size() > 0) {
			set = new HashSet<>();
			for (Object table : tables) {
				if (table instanceof TableReference) {
					set.addAll(querySpecsOfTableReference((TableReference) table));
				}
			}
			return set;
		}
		return set;
	}

	public static Set<QuerySpecification> querySpecsOfSetClauses(List<?> clauses) {
		Set<QuerySpecification> set = new HashSet<>();
		// Only row-constructor values are searched; other assigned values contribute nothing.
		for (SetClause clause : (List<SetClause>) clauses) {
			Set<QuerySpecification> clauseSet = new HashSet<>();
			if (clause.getValue() instanceof RowConstructor) {
				clauseSet.addAll(querySpecsOfRowConstructor((RowConstructor) clause.getValue()));
			}
			set.addAll(clauseSet);
		}
		return set;
	}

	public static Set<QuerySpecification> querySpecsOfRowConstructor(RowConstructor row) {
		if (row == null) {
			return Collections.EMPTY_SET;
		}
		Set<QuerySpecification> set = new HashSet<>();
		set.addAll(querySpecsOfExpressions(row.getExpressions()));
		return set;
	}

	/**
	 * Arithmetic operands and parentheses are walked, a searched CASE has its results, conditions
	 * and ELSE searched, and a scalar subquery contributes the specs of its body. Other
	 * expressions, including function calls and simple CASE, contribute nothing.
	 */
	public static Set<QuerySpecification> querySpecsOfExpression(ScalarExpression expression) {
		Set<QuerySpecification> set;
		while (true) {
			if (expression == null) {
				return Collections.EMPTY_SET;
			}
			set = new HashSet<>();
			if (expression instanceof BinaryExpression) {
				BinaryExpression binary = (BinaryExpression) expression;
				set.addAll(querySpecsOfExpression(binary.getLeft()));
				set.addAll(querySpecsOfExpression(binary.getRight()));
				return set;
			}
			if (!(expression instanceof ParenthesizedExpression)) {
				break;
			}
			expression = ((ParenthesizedExpression) expression).getInner();
		}
		if (expression instanceof SearchedCase) {
			SearchedCase searchedCase = (SearchedCase) expression;
			for (CaseWhen when : searchedCase.getWhenClauses()) {
				set.addAll(querySpecsOfExpression(when.getResult()));
				set.addAll(querySpecsOfCondition(when.getCondition()));
			}
			CaseElse elseClause = searchedCase.getElse();
			if (elseClause != null) {
				set.addAll(querySpecsOfExpression(elseClause.getResult()));
			}
			return set;
		}
		if (expression instanceof ScalarSubquery) {
			QueryExpression subquery = ((ScalarSubquery) expression).getQueryExpression();
			if (subquery == null) {
				return Collections.EMPTY_SET;
			}
			Set<QuerySpecification> subquerySet = new HashSet<>();
			subquerySet.addAll(querySpecsOfQuery(subquery.getBody()));
			return subquerySet;
		}
		return set;
	}

	/**
	 * For a null list the result is null rather than an empty set.
	 */
	public static Set<QuerySpecification> querySpecsOfExpressions(List<?> expressions) {
		Set<QuerySpecification> set = null;
		if (expressions != null) {
			set = new HashSet<>();
			for (ScalarExpression expression : (List<ScalarExpression>) expressions) {
				set.addAll(querySpecsOfExpression(expression));
			}
			return set;
		}
		return set;
	}

	/**
	 * The WITH element's own query is searched, giving the immutable empty set for null.
	 */
	public static Set<QuerySpecification> querySpecsOfWithElement(WithElement element) {
		Set<QuerySpecification> set = Collections.EMPTY_SET;
		if (element != null) {
			set = new HashSet<>();
			set.addAll(querySpecsOfQuery(element.getQuery()));
		}
		return set;
	}

	/**
	 * AND-combines the ON conditions of every join in the FROM list, and for a set operation those
	 * of both sides; any other query body gives null.
	 */
	public static Condition joinConditionOfQuery(QueryBody query) {
		Condition condition = null;
		if (query instanceof QuerySpecification) {
			for (Object table : ((QuerySpecification) query).getFromItems()) {
				condition = conjoin(condition, joinConditionOfTable((TableReference) table));
			}
			return condition;
		}
		if (query instanceof SetOperation) {
			condition = conjoin(joinConditionOfQuery(((SetOperation) query).getLeft()),
					joinConditionOfQuery(((SetOperation) query).getRight()));
		}
		return condition;
	}

	/**
	 * Walks a join tree left side first, then right side, then this join's own ON condition. For
	 * (a JOIN b ON c1) JOIN d ON c2 the inner join yields c1, d yields null, and the result is c1
	 * AND c2. Non-join references give null.
	 */
	public static Condition joinConditionOfTable(TableReference table) {
		Condition condition = null;
		if (table instanceof JoinedTable) {
			JoinedTable join = (JoinedTable) table;
			TableReference left = join.getLeft();
			TableReference right = join.getRight();
			Condition joinCondition = join.getJoinCondition();
			condition = conjoin(conjoin(joinConditionOfTable(left), joinConditionOfTable(right)), joinCondition);
		}
		return condition;
	}

	/**
	 * A null side drops out, so folding over many conditions can start from null; two non-null
	 * conditions are placed under a new AND node as they are.
	 */
	public static Condition conjoin(Condition first, Condition second) {
		if (first == null) {
			return second;
		}
		if (second == null) {
			return first;
		}
		BinaryCondition combined = new BinaryConditionNode();
		combined.setOperator(LogicalOperator.AND);
		combined.setLeft(first);
		combined.setRight(second);
		return combined;
	}

	/**
	 * GROUP BY a gives {a}; GROUPING SETS entries contribute the columns of each ordinary set and
	 * of each set inside a ROLLUP item. Any other grouping element kind raises
	 * UnsupportedOperationException, and a null element gives an empty set.
	 */
	public static Set columnsOfGroupingElement(GroupingElement element) {
		HashSet set = new HashSet<>();
		if (element != null) {
			if (!(element instanceof OrdinaryGroupingItem)) {
				if (element instanceof GroupingSetsSpecification) {
					for (GroupingItem item : (List<GroupingItem>) ((GroupingSetsSpecification) element).getItems()) {
						if (item instanceof OrdinaryGroupingSet) {
							set.addAll(columnsOfExpression(((OrdinaryGroupingSet) item).getColumnReference().getExpression()));
							continue;
						}
						if (item instanceof RollupItem) {
							for (OrdinaryGroupingSet groupingSet : (List<OrdinaryGroupingSet>) ((RollupItem) item).getSets()) {
								set.addAll(columnsOfExpression(groupingSet.getColumnReference().getExpression()));
							}
						}
					}
					return set;
				}
				throw new UnsupportedOperationException(ColumnReferenceFinder.class.getName()
						+ "#findColumnReferencesInGroupingSpecification() not implemented for "
						+ element.getClass().getName() + ".");
			}
			set.addAll(columnsOfExpression(((OrdinaryGroupingItem) element).getExpression()));
		}
		return set;
	}

	/**
	 * Unions columnsOfGroupingElement over the list, so the exception for unsupported grouping
	 * kinds propagates to the caller.
	 */
	public static Set columnsOfGroupingElements(List list) {
		HashSet set = new HashSet<>();
		if (list != null) {
			for (GroupingElement element : (List<GroupingElement>) list) {
				set.addAll(columnsOfGroupingElement(element));
			}
			return set;
		}
		return set;
	}

	/**
	 * Only sort keys contribute their expression's columns; null entries are skipped.
	 */
	public static Set columnsOfSortSpecifications(List list) {
		if (list == null) {
			return Collections.EMPTY_SET;
		}
		HashSet set = new HashSet<>();
		for (SortSpecification specification : (List<SortSpecification>) list) {
			Set specificationColumns;
			if (specification == null) {
				specificationColumns = Collections.EMPTY_SET;
			} else {
				HashSet columns = new HashSet<>();
				if (specification instanceof SortKey) {
					columns.addAll(columnsOfExpression(((SortKey) specification).getExpression()));
				}
				specificationColumns = columns;
			}
			set.addAll(specificationColumns);
		}
		return set;
	}

	/**
	 * Unlike collectPredicateRefsNoNull, this also collects the columns used inside subqueries.
	 */
	public static Set columnsOfPredicate(Predicate predicate) {
		if (predicate == null) {
			return Collections.EMPTY_SET;
		}
		HashSet set = new HashSet<>();
		if (predicate instanceof ComparisonPredicate) {
			ComparisonPredicate comparison = (ComparisonPredicate) predicate;
			set.addAll(columnsOfExpression(comparison.getLeft()));
			set.addAll(columnsOfExpression(comparison.getRight()));
			return set;
		}
		if (predicate instanceof BetweenPredicate) {
			BetweenPredicate between = (BetweenPredicate) predicate;
			set.addAll(columnsOfExpression(between.getLowerBound()));
			set.addAll(columnsOfExpression(between.getUpperBound()));
			set.addAll(columnsOfExpression(between.getExpression()));
			return set;
		}
		if (predicate instanceof ExistsPredicate) {
			set.addAll(columnsOfQuery(((ExistsPredicate) predicate).getQuery()));
			return set;
		}
		if (predicate instanceof InListPredicate) {
			InListPredicate inList = (InListPredicate) predicate;
			set.addAll(columnsOfExpression(inList.getExpression()));
			set.addAll(columnsOfExpressions(inList.getValues()));
			return set;
		}
		// IN with a subquery contributes both the columns inside the subquery and those on the
		// left-hand side.
		if (predicate instanceof InPredicate) {
			InPredicate in = (InPredicate) predicate;
			set.addAll(columnsOfQueryExpression(in.getQueryExpression()));
			set.addAll(columnsOfExpressions(in.getExpressions()));
			return set;
		}
		if (predicate instanceof AnyPredicate) {
			AnyPredicate any = (AnyPredicate) predicate;
			set.addAll(columnsOfQueryExpression(any.getQueryExpression()));
			set.addAll(columnsOfExpression(any.getExpression()));
			return set;
		}
		if (predicate instanceof NullPredicate) {
			set.addAll(columnsOfExpression(((NullPredicate) predicate).getExpression()));
			return set;
		}
		if (predicate instanceof LikePredicate) {
			// The pattern and escape expressions are searched as well, so a LIKE whose pattern is
			// a column reference reports that column.
			LikePredicate like = (LikePredicate) predicate;
			set.addAll(columnsOfExpression(like.getExpression()));
			set.addAll(columnsOfExpression(like.getPattern()));
			set.addAll(columnsOfExpression(like.getEscape()));
			return set;
		}
		if (predicate instanceof NotInPredicate) {
			NotInPredicate notIn = (NotInPredicate) predicate;
			set.addAll(columnsOfQueryExpression(notIn.getQueryExpression()));
			set.addAll(columnsOfExpressions(notIn.getExpressions()));
			return set;
		}
		if (predicate instanceof AllPredicate) {
			AllPredicate all = (AllPredicate) predicate;
			set.addAll(columnsOfQueryExpression(all.getQueryExpression()));
			set.addAll(columnsOfExpression(all.getExpression()));
			return set;
		}
		return set;
	}

	/**
	 * Like {@link #columnsOfPredicate(Predicate)}, but without the columns of subqueries.
	 */
	public static Set collectPredicateRefsNoNull(Predicate predicate) {
		if (predicate == null) {
			return Collections.EMPTY_SET;
		}
		HashSet set = new HashSet<>();
		if (predicate instanceof ComparisonPredicate) {
			ComparisonPredicate comparison = (ComparisonPredicate) predicate;
			set.addAll(columnsOfExpression(comparison.getLeft()));
			set.addAll(columnsOfExpression(comparison.getRight()));
			return set;
		}
		if (predicate instanceof BetweenPredicate) {
			BetweenPredicate between = (BetweenPredicate) predicate;
			set.addAll(columnsOfExpression(between.getLowerBound()));
			set.addAll(columnsOfExpression(between.getUpperBound()));
			set.addAll(columnsOfExpression(between.getExpression()));
			return set;
		}
		// EXISTS has no columns outside its subquery, so nothing is added.
		if (predicate instanceof ExistsPredicate) {
			return set;
		}
		if (predicate instanceof InListPredicate) {
			InListPredicate inList = (InListPredicate) predicate;
			set.addAll(columnsOfExpression(inList.getExpression()));
			set.addAll(columnsOfExpressions(inList.getValues()));
			return set;
		}
		if (predicate instanceof InPredicate) {
			// Only the left-hand expressions count; the subquery is skipped.
			set.addAll(columnsOfExpressions(((InPredicate) predicate).getExpressions()));
			return set;
		}
		if (predicate instanceof AnyPredicate) {
			set.addAll(columnsOfExpression(((AnyPredicate) predicate).getExpression()));
			return set;
		}
		if (predicate instanceof NullPredicate) {
			set.addAll(columnsOfExpression(((NullPredicate) predicate).getExpression()));
			return set;
		}
		if (predicate instanceof LikePredicate) {
			LikePredicate like = (LikePredicate) predicate;
			set.addAll(columnsOfExpression(like.getExpression()));
			set.addAll(columnsOfExpression(like.getPattern()));
			set.addAll(columnsOfExpression(like.getEscape()));
			return set;
		}
		if (predicate instanceof NotInPredicate) {
			set.addAll(columnsOfExpressions(((NotInPredicate) predicate).getExpressions()));
			return set;
		}
		if (predicate instanceof AllPredicate) {
			set.addAll(columnsOfExpression(((AllPredicate) predicate).getExpression()));
			return set;
		}
		return set;
	}

	/**
	 * Searches the select list, FROM items, WHERE, HAVING and GROUP BY of a specification, and
	 * both sides of a set operation; the WITH clause is not searched.
	 */
	public static Set columnsOfQuery(QueryBody query) {
		if (query == null) {
			return Collections.EMPTY_SET;
		}
		HashSet set = new HashSet<>();
		if (query instanceof QuerySpecification) {
			QuerySpecification spec = (QuerySpecification) query;
			set.addAll(columnsOfSelectItems(spec.getSelectItems()));
			set.addAll(columnsOfTableReferences(spec.getFromItems()));
			set.addAll(columnsOfCondition(spec.getWhere()));
			set.addAll(columnsOfCondition(spec.getHaving()));
			set.addAll(columnsOfGroupingElements(spec.getGroupBy()));
		} else if (query instanceof SetOperation) {
			SetOperation operation = (SetOperation) query;
			set.addAll(columnsOfQuery(operation.getLeft()));
			set.addAll(columnsOfQuery(operation.getRight()));
		} else if (query instanceof ParenthesizedQuery) {
			set.addAll(columnsOfQuery(((ParenthesizedQuery) query).getInner()));
		}
		// ORDER BY is read for every kind of query body, including set operations and
		// parenthesized queries.
		set.addAll(columnsOfSortSpecifications(query.getOrderBy()));
		return set;
	}

	public static Set columnsOfQueryExpression(QueryExpression queryExpression) {
		if (queryExpression == null) {
			return Collections.EMPTY_SET;
		}
		HashSet set = new HashSet<>();
		set.addAll(columnsOfQuery(queryExpression.getBody()));
		return set;
	}

	public static Set columnsOfSelectItems(List list) {
		if (list == null) {
			return Collections.EMPTY_SET;
		}
		HashSet set = new HashSet<>();
		for (SelectItem item : (List<SelectItem>) list) {
			Set itemColumns;
			if (item == null) {
				itemColumns = Collections.EMPTY_SET;
			} else {
				HashSet columns = new HashSet<>();
				if (item instanceof ExpressionItem) {
					columns.addAll(columnsOfExpression(((ExpressionItem) item).getExpression()));
				}
				itemColumns = columns;
			}
			set.addAll(itemColumns);
		}
		return set;
	}

	public static Set columnsOfCondition(Condition condition) {
		// The loop step casts to ParenthesizedCondition, which is only reached after the check
		// below confirmed that type; every other case returns inside the body.
		for (; condition != null; condition = ((ParenthesizedCondition) condition).getInner()) {
			HashSet set = new HashSet<>();
			if (condition instanceof Predicate) {
				return columnsOfPredicate((Predicate) condition);
			}
			if (condition instanceof BinaryCondition) {
				BinaryCondition binary = (BinaryCondition) condition;
				set.addAll(columnsOfCondition(binary.getLeft()));
				set.addAll(columnsOfCondition(binary.getRight()));
				return set;
			}
			if (!(condition instanceof ParenthesizedCondition)) {
				return set;
			}
		}
		return Collections.EMPTY_SET;
	}

	public static Set columnsOfTableReference(TableReference table) {
		Set set = Collections.EMPTY_SET;
		if (table != null) {
			set = new HashSet<>();
			if (!(table instanceof TableName)) {
				if (table instanceof QueryBody) {
					set.addAll(columnsOfQuery((QueryBody) table));
				} else if (table instanceof TableFunction) {
					set.addAll(columnsOfExpressions(((TableFunction) table).getArguments()));
				} else if (table instanceof ParenthesizedTable) {
					set.addAll(columnsOfTableReference(((ParenthesizedTable) table).getTable()));
				} else if (table instanceof JoinedTable) {
					JoinedTable join = (JoinedTable) table;
					set.addAll(columnsOfTableReference(join.getLeft()));
					set.addAll(columnsOfTableReference(join.getRight()));
					set.addAll(columnsOfCondition(join.getJoinCondition()));
				} else if (table instanceof QueryNameReference) {
					QueryNameReference reference = (QueryNameReference) table;
					String name = reference.getName();
					// skip a reference made from within the WITH element of the same name
					boolean insideDefinition = false;
					// Walks the ancestors looking for a WITH element of the same name; a recursive
					// reference found inside its own definition is skipped, which keeps
					// columnsOfQuery from descending into that definition again and again.
					for (TreeNode node = table.getParent(); node != null && !insideDefinition; node = node.getParent()) {
						if (node instanceof WithElement && Identifiers.sameName(name, ((WithElement) node).getName())) {
							insideDefinition = true;
						}
					}
					if (!insideDefinition) {
						WithElement definition = reference.getDefinition();
						Set definitionColumns = Collections.EMPTY_SET;
						if (definition != null) {
							definitionColumns = new HashSet<>();
							definitionColumns.addAll(columnsOfQuery(definition.getQuery()));
						}
						set.addAll(definitionColumns);
					}
				}
			}
		}
		return set;
	}

	public static Set columnsOfTableReferences(List list) {
		Set set = Collections.EMPTY_SET;
		if (list != null && list.size() > 0) {
			set = new HashSet<>();
			for (Object table : list) {
				if (table instanceof TableReference) {
					set.addAll(columnsOfTableReference((TableReference) table));
				}
			}
			return set;
		}
		return set;
	}

	/**
	 * ColumnRef nodes themselves are the result, so a + f(b, 1) yields the references a and b.
	 * Literals, parameters, DEFAULT and wildcards yield nothing; parentheses, aliases and unary
	 * operators are unwrapped in the loop instead of by recursion. Any expression kind not
	 * handled, such as a scalar subquery, yields an empty set.
	 */
	public static Set columnsOfExpression(ScalarExpression expression) {
		HashSet set;
		while (true) {
			if (expression == null) {
				return Collections.EMPTY_SET;
			}
			set = new HashSet<>();
			if (expression instanceof ColumnRef) {
				set.add(expression);
				return set;
			}
			if (expression instanceof Literal) {
				return Collections.EMPTY_SET;
			}
			if (expression instanceof BinaryExpression) {
				BinaryExpression binary = (BinaryExpression) expression;
				set.addAll(columnsOfExpression(binary.getLeft()));
				set.addAll(columnsOfExpression(binary.getRight()));
				return set;
			}
			if (expression instanceof Parameter || expression instanceof DefaultValue
					|| expression instanceof Wildcard) {
				return Collections.EMPTY_SET;
			}
			if (expression instanceof ParenthesizedExpression) {
				expression = ((ParenthesizedExpression) expression).getInner();
				continue;
			}
			if (expression instanceof SearchedCase) {
				SearchedCase searchedCase = (SearchedCase) expression;
				for (CaseWhen when : searchedCase.getWhenClauses()) {
					set.addAll(columnsOfExpression(when.getResult()));
					set.addAll(columnsOfCondition(when.getCondition()));
				}
				CaseElse elseClause = searchedCase.getElse();
				if (elseClause != null) {
					set.addAll(columnsOfExpression(elseClause.getResult()));
				}
				return set;
			}
			if (expression instanceof SimpleCase) {
				SimpleCase simpleCase = (SimpleCase) expression;
				set.addAll(columnsOfExpression(simpleCase.getOperand()));
				for (SimpleCaseWhen when : simpleCase.getWhenClauses()) {
					set.addAll(columnsOfExpression(when.getWhenOperand()));
					set.addAll(columnsOfExpression(when.getResult()));
				}
				CaseElse elseClause = simpleCase.getElse();
				if (elseClause != null) {
					set.addAll(columnsOfExpression(elseClause.getResult()));
				}
				return set;
			}
			if (expression instanceof AliasExpression) {
				expression = ((AliasExpression) expression).getExpression();
				continue;
			}
			// A function call's columns are those of its arguments.
			if (expression instanceof FunctionCall) {
				return columnsOfExpressions(((FunctionCall) expression).getArguments());
			}
			if (!(expression instanceof UnaryExpression)) {
				break;
			}
			expression = ((UnaryExpression) expression).getOperand();
		}
		return set;
	}

	/**
	 * For a null list the result is null rather than an empty set.
	 */
	public static Set columnsOfExpressions(List list) {
		HashSet set = null;
		if (list != null) {
			set = new HashSet<>();
			for (ScalarExpression expression : (List<ScalarExpression>) list) {
				set.addAll(columnsOfExpression(expression));
			}
			return set;
		}
		return set;
	}

	/**
	 * Adds to each WHERE condition the predicates implied by its column equalities.
	 */
	public static <T extends Statement> T rewriteStatement(T statement) {
		// One list of equivalence groups is reused; it is cleared after each condition so that
		// equalities from one statement or subquery never feed predicates into another.
		List<Set<ScalarExpression>> groups = new ArrayList<>();
		if (statement instanceof UpdateStatement) {
			UpdateStatement update = (UpdateStatement) statement;
			Condition where = update.getWhere();
			collectEquivalences(where, groups);
			update.setWhere(addImpliedPredicates(where, groups));
			groups.clear();
		} else if (statement instanceof DeleteStatement) {
			DeleteStatement delete = (DeleteStatement) statement;
			Condition where = delete.getWhere();
			collectEquivalences(where, groups);
			delete.setWhere(addImpliedPredicates(where, groups));
			groups.clear();
		} else if (statement instanceof MergeStatement) {
			Condition condition = ((MergeStatement) statement).getMatchClause().getCondition();
			collectEquivalences(condition, groups);
			addImpliedPredicates(condition, groups);
			groups.clear();
		}
		// For UPDATE this reaches the query specs nested in SET values and WHERE; DELETE and MERGE
		// yield none, and a query statement yields every nested specification, each rewritten with
		// the groups of its own WHERE.
		for (QuerySpecification spec : querySpecsOfStatement(statement)) {
			if (spec instanceof QuerySpecification) {
				Condition where = spec.getWhere();
				collectEquivalences(where, groups);
				spec.setWhere(addImpliedPredicates(where, groups));
				groups.clear();
			}
		}
		return statement;
	}

	/**
	 * Groups the columns that the top-level AND terms of the condition declare equal.
	 */
	private static void collectEquivalences(Condition condition, List<Set<ScalarExpression>> groups) {
		// Walks only through parentheses and AND, so an equality under OR is never collected. The
		// equality form is a = b or a negated a <> b, with columns on both sides.
		if (condition == null) {
			return;
		}
		if (condition instanceof ParenthesizedCondition) {
			collectEquivalences(((ParenthesizedCondition) condition).getInner(), groups);
			return;
		}
		if (condition instanceof BinaryCondition) {
			if (((BinaryCondition) condition).getOperator() != LogicalOperator.AND) {
				return;
			}
			collectEquivalences(((BinaryCondition) condition).getLeft(), groups);
			collectEquivalences(((BinaryCondition) condition).getRight(), groups);
			return;
		}
		if (condition instanceof ComparisonPredicate) {
			ComparisonPredicate comparison = (ComparisonPredicate) condition;
			ScalarExpression right = comparison.getRight();
			ScalarExpression left = comparison.getLeft();
			if ((comparison.getOperator() == ComparisonOperator.EQUAL && !comparison.isNegated()
					|| comparison.getOperator() == ComparisonOperator.NOT_EQUAL && comparison.isNegated())
					&& right instanceof ColumnRef && left instanceof ColumnRef) {
				boolean merged = false;
				// Adds the new column to the first group that holds exactly one of the two; groups
				// are never merged, so with a = b, c = d and then b = c, c joins {a, b} and {c, d}
				// stays as it is. If no group holds exactly one side, a new group of the pair is
				// made.
				for (Set<ScalarExpression> group : groups) {
					if (group.contains(right) && !group.contains(left)) {
						group.add(left);
						merged = true;
						break;
					}
					if (group.contains(left) && !group.contains(right)) {
						group.add(right);
						merged = true;
						break;
					}
				}
				if (!merged) {
					Set<ScalarExpression> group = new HashSet<>();
					group.add(right);
					group.add(left);
					groups.add(group);
				}
				return;
			}
		}
	}

	/**
	 * Rebuilds each term of an AND chain with extra predicates derived from the groups; OR
	 * subtrees and predicates it does not handle are returned unchanged. AND and parenthesis nodes
	 * are updated in place, while a rewritten predicate is returned for the caller to store.
	 */
	private static Condition addImpliedPredicates(Condition condition, List<Set<ScalarExpression>> groups) {
		if (condition == null) {
			return null;
		}
		if (condition instanceof ParenthesizedCondition) {
			((ParenthesizedCondition) condition).setInner(addImpliedPredicates(((ParenthesizedCondition) condition).getInner(), groups));
		} else if (condition instanceof BinaryCondition) {
			if (((BinaryCondition) condition).getOperator() != LogicalOperator.AND) {
				return condition;
			}
			((BinaryCondition) condition).setLeft(addImpliedPredicates(((BinaryCondition) condition).getLeft(), groups));
			((BinaryCondition) condition).setRight(addImpliedPredicates(((BinaryCondition) condition).getRight(), groups));
		} else if (condition instanceof Predicate) {
			if (condition instanceof ComparisonPredicate) {
				ComparisonPredicate comparison = (ComparisonPredicate) condition;
				ScalarExpression right = comparison.getRight();
				ScalarExpression left = comparison.getLeft();
				// For WHERE a.x = b.y AND a.x = 5 the groups are {a.x, b.y}. The first term has
				// both sides in the group and stays as it is; for a.x = 5 the group holds a.x but
				// not 5, so PredicateFactory.and joins b.y = 5 with the original term.
				if (comparison.getOperator() == ComparisonOperator.EQUAL && !comparison.isNegated()
						|| comparison.getOperator() == ComparisonOperator.NOT_EQUAL && comparison.isNegated()) {
					if ((right instanceof ColumnRef || right instanceof Literal)
							&& (left instanceof ColumnRef || left instanceof Literal)) {
						for (Set<ScalarExpression> group : groups) {
							if (group.contains(right) && !group.contains(left)) {
								for (ScalarExpression member : group) {
									if (!member.equals(right)) {
										condition = PredicateFactory.and(PredicateFactory.equal(member, left), condition);
									}
								}
								return condition;
							}
							if (group.contains(left) && !group.contains(right)) {
								for (ScalarExpression member : group) {
									if (!member.equals(left)) {
										condition = PredicateFactory.and(PredicateFactory.equal(member, right), condition);
									}
								}
								return condition;
							}
						}
						return condition;
					}
				} else {
					// A comparison other than equality, with a column on the right and a literal
					// or function call on the left, is copied with the same operator to every
					// other column of the first group holding that column.
					if (right instanceof ColumnRef && (left instanceof Literal || left instanceof FunctionCall)) {
						for (Set<ScalarExpression> group : groups) {
							if (group.contains(right)) {
								for (ScalarExpression member : group) {
									if (!member.equals(right) && member instanceof ColumnRef) {
										condition = PredicateFactory.and(
												PredicateFactory.compare(member, left, comparison.getOperator()), condition);
									}
								}
								return condition;
							}
						}
						return condition;
					}
					// The mirrored case with the column on the left; PredicateFactory.compare
					// receives the constant first and the group member second.
					if (comparison.getLeft() instanceof ColumnRef
							&& (comparison.getRight() instanceof Literal || comparison.getRight() instanceof FunctionCall)) {
						for (Set<ScalarExpression> group : groups) {
							if (group.contains(left)) {
								for (ScalarExpression member : group) {
									if (!member.equals(left) && member instanceof ColumnRef) {
										condition = PredicateFactory.and(
												PredicateFactory.compare(right, member, comparison.getOperator()), condition);
									}
								}
								return condition;
							}
						}
						return condition;
					}
				}
			} else if (condition instanceof BetweenPredicate) {
				BetweenPredicate between = (BetweenPredicate) condition;
				// A non-negated BETWEEN on a column is repeated with the same bounds for each
				// other column in the first group holding it.
				if (between.isPositive() && between.getExpression() instanceof ColumnRef) {
					ScalarExpression column = between.getExpression();
					for (Set<ScalarExpression> group : groups) {
						if (group.contains(column)) {
							for (ScalarExpression member : group) {
								if (!member.equals(column) && member instanceof ColumnRef) {
									condition = PredicateFactory.and(PredicateFactory.between(member,
											between.getLowerBound(), between.getUpperBound()), condition);
								}
							}
							return condition;
						}
					}
					return condition;
				}
			} else if (condition instanceof NullPredicate) {
				NullPredicate nullPredicate = (NullPredicate) condition;
				// Only IS NULL, not its negated form, is copied to the other columns of the group.
				if (!nullPredicate.isNegated() && nullPredicate.getExpression() instanceof ColumnRef) {
					ScalarExpression column = nullPredicate.getExpression();
					for (Set<ScalarExpression> group : groups) {
						if (group.contains(column)) {
							for (ScalarExpression member : group) {
								if (!member.equals(column) && member instanceof ColumnRef) {
									condition = PredicateFactory.and(PredicateFactory.isNull(member), condition);
								}
							}
							return condition;
						}
					}
					return condition;
				}
			} else if (condition instanceof LikePredicate) {
				// LIKE is copied with its pattern and escape to the other columns of the first
				// group that contains the tested expression.
				LikePredicate like = (LikePredicate) condition;
				ScalarExpression column = like.getExpression();
				for (Set<ScalarExpression> group : groups) {
					if (group.contains(column)) {
						for (ScalarExpression member : group) {
							if (!member.equals(column) && member instanceof ColumnRef) {
								condition = PredicateFactory.and(
										PredicateFactory.like(member, like.getPattern(), like.getEscape()), condition);
							}
						}
						return condition;
					}
				}
				return condition;
			}
		}
		return condition;
	}

	/**
	 * The type string is matched case-sensitively. Two listed types map to PostgresIndexAdvisor.
	 * Every other value, unlisted ones included, falls back to MySqlIndexAdvisor.
	 */
	public static AbstractIndexAdvisor createAdvisor(ServerInfo info) throws SQLException {
		if (info.type.equals("mysql")) {
			return new MySqlIndexAdvisor(info);
		}
		if (info.type.equals("postgres")) {
			return new PostgresIndexAdvisor(info);
		}
		if (info.type.equals("teradata")) {
			return new MySqlIndexAdvisor(info);
		}
		if (info.type.equals("opengauss")) {
			return new PostgresIndexAdvisor(info);
		}
		return new MySqlIndexAdvisor(info);
	}
}
