/*
 * Supplies shared helpers for parsers that read CREATE TABLE text: finding parentheses while
 * skipping quoted literals, splitting dotted names, pulling out the table name, turning a column's
 * type text into a DataType, and finding a column in a list. The constructor binds the factories,
 * session configuration, database settings and dialect from shared singleton instances, and
 * subclasses reach these through the protected fields; prepare is left to subclasses.
 * parseDataType tests the type text against a fixed, ordered chain of prefixes and patterns. It
 * takes sizes, precisions or scales mostly from the first parenthesised group, falls back to fixed
 * defaults when there is none, and returns null when nothing matches. The parenthesis and name
 * helpers are static and keep no state.
 */
package com.dranenex.sqllab.foundation.hint;

import com.dranenex.sqllab.foundation.config.SessionConfig;
import com.dranenex.sqllab.foundation.datatype.TypeFactory;
import com.dranenex.sqllab.foundation.datatype.TimeType;
import com.dranenex.sqllab.foundation.datatype.TimestampType;
import com.dranenex.sqllab.foundation.datatype.BinaryType;
import com.dranenex.sqllab.foundation.datatype.CharType;
import com.dranenex.sqllab.foundation.types.DataType;
import com.dranenex.sqllab.foundation.datatype.DateType;
import com.dranenex.sqllab.foundation.datatype.DecimalType;
import com.dranenex.sqllab.foundation.datatype.IntegerDataType;
import com.dranenex.sqllab.foundation.datatype.IntervalType;
import com.dranenex.sqllab.foundation.datatype.IntervalUnit;
import com.dranenex.sqllab.foundation.datatype.PrecisionType;
import com.dranenex.sqllab.foundation.datatype.DatePeriodDataType;
import com.dranenex.sqllab.foundation.datatype.TimePeriodDataType;
import com.dranenex.sqllab.foundation.datatype.TimestampPeriodDataType;
import com.dranenex.sqllab.foundation.datatype.PrimitiveTypeEnum;
import com.dranenex.sqllab.foundation.database.DbSettings;
import com.dranenex.sqllab.foundation.schema.Schema;
import com.dranenex.sqllab.foundation.dialect.DbmsDialect;
import com.dranenex.sqllab.foundation.registry.Registry;
import com.dranenex.sqllab.foundation.model.OptionsFactory;
import com.dranenex.sqllab.foundation.model2.ModelFactory;
import com.dranenex.sqllab.foundation.model2.Relation;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Base class for SQL definition parsers.
 */
public abstract class SqlTypeParser
{
	// the expression factory
	protected OptionsFactory expressionFactory;
	
	// the item factory
	protected ModelFactory itemFactory;
	
	// the session configuration
	protected SessionConfig sessionConfig;

	// the database settings
	protected DbSettings dbSettings;

	// the dbms dialect
	protected DbmsDialect dialect;
	
	// the constraint keywords
	private String[] constraintKeywords;

	/**
	 * Constructor.
	 */
	public SqlTypeParser()
	{
		// Each field takes the object held in the INSTANCE field of its type, so parsers built
		// here share those factories, configuration, settings and dialect objects rather than
		// owning private copies.
		this.itemFactory = ModelFactory.INSTANCE;
		this.expressionFactory = OptionsFactory.INSTANCE;
		// reads the shared instances; the values are not kept
		TypeFactory typeFactory = TypeFactory.INSTANCE;
		this.sessionConfig = SessionConfig.INSTANCE;
		this.dbSettings = DbSettings.INSTANCE;
		Registry registry = Registry.INSTANCE;
		this.dialect = DbmsDialect.INSTANCE;
		// The keywords are stored in upper case and isConstraintKeyword compares them exactly, so
		// callers must pass words already in upper case; "constraint" does not match.
		this.constraintKeywords = new String[]{"CONSTRAINT","UNIQUE","PRIMARY","FOREIGN","CHECK"};
	}

	/**
	 * Performs the initial preparation tasks.
	 */
	public abstract void prepare();

	/**
	 * Checks whether the specified word is a constraint keyword.
	 *
	 * @param word the word to check
	 * @return true if it is a keyword or null, otherwise false
	 */
	public final boolean isConstraintKeyword(String word)
	{
		// A null word counts as a keyword and returns true, the same answer as for CONSTRAINT or
		// CHECK.
		if (word==null) return true;
		for (int i = 0; i < constraintKeywords.length; i++)
		{
			// String.equals is case-sensitive: "PRIMARY" matches, "Primary" does not, and
			// duplicates in the array would only repeat a check.
			if (word.equals(constraintKeywords[i])) return true;
		}
		return false;
	}

	/**
	 * Returns the position of the start parenthesis in the string
	 * that begins at the specified position.
	 *
	 * @param command the SQL command that contains the relation definition
	 * @param index the position of the target entry
	 * @return the position of start parenthesis
	 */
	public static int indexOfOpenParen(String command, int index)
	{
		// Returns -1 for a null command or a start at or past the end; the index must not be
		// negative, as charAt would throw.
		if (command==null) return -1;
		if (index>=command.length()) return -1;
		// Scans forward and returns the first '(' at or after index, with no regard for quotes: in
		// "a 'x(' (b" searched from 0 it returns 4, the paren inside the literal.
		for (int i = index; i < command.length(); i++)
		{
			if (command.charAt(i)=='(') return i;
		}
		return -1;
	}

	/**
	 * Returns the position of the end parenthesis in the string
	 * that begins at the specified position.
	 *
	 * @param start the position of the start parenthesis
	 * @return the position of the end parenthesis
	 */
	public static int findClosingParen(String command, int start)
	{
		// Assumes command is not null and start holds an opening parenthesis: the depth begins at
		// 1 for it and the scan starts one past it. For "f(a,(b))" with start 1, the '(' at 4
		// raises the count to 2, the ')' at 6 drops it to 1, and the ')' at 7 drops it to 0, so 7
		// is returned.
		int index = start + 1;
		int count = 1;
		char ch;
		int length = command.length();

		while (index < length)  
		{  
			ch = command.charAt(index);

			// A single quote opens a literal and the scan jumps to the next quote, so parentheses
			// inside 'a)b' are not counted. A doubled quote inside a literal reads as a close
			// followed at once by a new open, which ends on the same closing quote.
			if (ch=='\'')
			{
				index = command.indexOf("'",index+1);
				// An unterminated literal leaves no closing parenthesis to find, so -1 is returned
				// at once.
				if (index==-1) return -1;
			}
			else
			{
				if (ch=='(') 
					count++;
				else if (ch==')')
				{
					// The loop breaks with index still on the matching ')', so that position is
					// returned; the increment below is skipped.
					if (--count==0) break;
				}
			}

			index++;
		}

		// count stays above zero only when the text runs out first, so "f(a" with start 1 gives
		// -1.
		if (count==0) return index;
		return -1;
	}
	
	/**
	 * Removes the qualifier of the specified name.
	 *
	 * @param name the specified name
	 * @return the name with qualifier removed
	 */
	protected static String stripQualifier(String name)
	{
		// Only the first dot splits: "db.tab" gives "tab" and "a.b.c" gives "b.c"; a name with no
		// dot comes back unchanged.
		int dotIndex = name.indexOf(".");
		if (dotIndex>=0) name = name.substring(dotIndex+1);
		return name;
	}

	/**
	 * Extracts the qualifier of the specified name.
	 *
	 * @param name the specified name
	 * @return the qualifier
	 */
	protected static String qualifierOf(String name)
	{
		// dotIndex must be above 0, so ".tab" yields an empty qualifier while stripQualifier gives
		// "tab" for it; "db.tab" yields "db" and "a.b.c" yields "a".
		int dotIndex = name.indexOf(".");
		String qualifier = "";
		if (dotIndex>0)
		{
			qualifier = name.substring(0,dotIndex);
		}
		return qualifier;
	}

	/**
	 * Parses the table name from the specified CREATE TABLE command.
	 *
	 * @param command the CREATE TABLE command
	 * @return the table name
	 */
	protected String parseTableName(String command)
	{
		// The search is case-sensitive and needs a space on both sides, so "create table t" is not
		// found. Index 0 is also refused, which requires a word such as CREATE before it.
		// Modifiers in between, as in "CREATE MULTISET TABLE t", still match.
		int keyIndex = command.indexOf(" TABLE ");
		if (keyIndex<=0) return null;

		boolean quoted = false;
		String tableName = null;
		// 7 is the length of " TABLE ", so after the trim text starts at the name itself.
		String text = command.substring(keyIndex+7).trim();
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);

			// Double quotes toggle quoting and are dropped from the name; between them a space,
			// parenthesis or comma is kept as part of the name.
			if (ch=='"')
			{
				quoted = !quoted;
				continue;
			}

			// The first unquoted space, '(' or ',' ends the name. For CREATE TABLE "my t"."x y" (a
			// INT), text is "my t"."x y" (a INT); the quotes vanish, the space before '(' stops
			// the scan, and the result is my t.x y.
			if (!quoted && (ch==' ' || ch=='(' || ch==','))
			{
				tableName = buffer.toString();
				break;
			}
			else
				buffer.append(ch);
		}

		// Any qualifier stays in the returned name; stripQualifier and qualifierOf split it apart.
		return tableName.trim();
	}

	/**
	 * Parses the data type of the specified column definition.
	 *
	 * @param typeCommand the type definition of a column
	 * @return the data type, or null if the type is not recognized
	 */
	protected static DataType parseDataType(String typeCommand) throws HintException
	{
		// Branches run top to bottom and the first match wins, so their order is part of the
		// logic. TIMESTAMP comes before TIME, PERIOD(TIMESTAMP before PERIOD(TIME, the varying and
		// large-object character forms before CHAR, and BYTEINT before BYTE, each because the
		// later prefix also matches the earlier text. Most tests are case-insensitive prefix
		// checks, so trailing words such as NOT NULL do not stop a match.
		TypeFactory typeFactory = TypeFactory.INSTANCE;
		DataType dataType;

		if (StringUtils.startsWithIgnoreCase(typeCommand,"DATE"))
		{
			DateType dateType = typeFactory.createDateType();
			dateType.setPrimitiveType(PrimitiveTypeEnum.DATE);
			dateType.setTypeName("DATE");
			dataType = dateType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"TIMESTAMP"))
		{
			TimestampType timestampType = typeFactory.createTimestampType();
			// Only the first parenthesised group is read, and a number that does not parse gives 0
			// through NumberUtils.toInt. "TIMESTAMP(3)" sets precision 3, and plain "TIMESTAMP"
			// falls back to 6.
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				timestampType.setFractionalPrecision(NumberUtils.toInt(text));
			}
			else timestampType.setFractionalPrecision(6);
			timestampType.setPrimitiveType(PrimitiveTypeEnum.TIMESTAMP);
			timestampType.setTypeName("TIMESTAMP");
			dataType = timestampType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"TIME"))
		{
			TimeType timeType = typeFactory.createTimeType();
			// The same precision rule as for TIMESTAMP applies: "TIME(2)" gives 2 and plain "TIME"
			// gives 6.
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				timeType.setFractionalPrecision(NumberUtils.toInt(text));
			}
			else timeType.setFractionalPrecision(6);
			timeType.setTypeName("TIME");
			dataType = timeType;
		}
		else if (StringUtils.equalsIgnoreCase(typeCommand,"REAL") ||  
			StringUtils.startsWithIgnoreCase(typeCommand,"DOUBLE") || 
			StringUtils.startsWithIgnoreCase(typeCommand,"FLOAT"))
		{
			// REAL must match the whole text, while DOUBLE and FLOAT need only be prefixes; the
			// full text, including any precision, becomes the type name, and no size is parsed.
			DataType realType = typeFactory.createRealType();
			realType.setTypeName(typeCommand);
			dataType = realType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"DECIMAL") ||
			StringUtils.startsWithIgnoreCase(typeCommand,"NUMERIC"))
		{
			DecimalType decimalType = typeFactory.createDecimalType();
			// The first parenthesised group is split on commas. "DECIMAL(10,2)" gives precision
			// 10, scale 2 and type name DECIMAL, while "NUMERIC(7)" gives precision 7 and scale 0.
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex);
				String[] params = text.split(",");
				// With three or more comma parts neither branch runs, so precision and scale keep
				// what createDecimalType gave them, though the name is still cut at the
				// parenthesis.
				if (params.length==1)
				{
					int precision = NumberUtils.toInt(params[0].trim());
					decimalType.setPrecision(precision);
					decimalType.setScale(0);
				}
				else if (params.length==2)
				{
					int precision = NumberUtils.toInt(params[0].trim());
					int scale = NumberUtils.toInt(params[1].trim());
					decimalType.setPrecision(precision);
					decimalType.setScale(scale);
				}
				// The name is everything before the '(', so a space before it is kept: "DECIMAL
				// (10,2)" gives "DECIMAL ".
				decimalType.setTypeName(typeCommand.substring(0,startIndex));
			}
			else
			{
				// Without parentheses the defaults are precision 5 and scale 0, and the whole text
				// is the name.
				decimalType.setPrecision(5);
				decimalType.setScale(0);
				decimalType.setTypeName(typeCommand);
			}
			decimalType.setPrimitiveType(PrimitiveTypeEnum.DECIMAL);
			dataType = decimalType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"PERIOD(DATE"))
		{
			// Any text after PERIOD(DATE is ignored; only the kind and the name PERIOD are
			// recorded.
			DatePeriodDataType periodDateType = typeFactory.createDatePeriodType();
			periodDateType.setPrimitiveType(PrimitiveTypeEnum.PERIOD_DATE);
			periodDateType.setTypeName("PERIOD");
			dataType = periodDateType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"PERIOD(TIMESTAMP"))
		{
			TimestampPeriodDataType periodTimestampType = typeFactory.createTimestampPeriodType();
			// Splitting on runs of spaces and parentheses turns "PERIOD(TIMESTAMP(3) WITH TIME
			// ZONE)" into PERIOD, TIMESTAMP, 3, WITH, TIME, ZONE, so params[2] holds the
			// precision. "PERIOD(TIMESTAMP)" yields only two parts and takes the default of 6, as
			// does "PERIOD(TIMESTAMP WITH TIME ZONE)", whose third part WITH is no number.
			String[] params = typeCommand.split("(\\s|\\)|\\()+");
			if (params.length>=3)
			{
				int precision = NumberUtils.toInt(params[2].trim(), 6);
				periodTimestampType.setFractionalPrecision(precision);
			}
			else periodTimestampType.setFractionalPrecision(6);
			// A WITH anywhere in the text turns on the time zone flag; without one the flag keeps
			// the value the factory gave it.
			if (StringUtils.containsIgnoreCase(typeCommand,"WITH"))
			{
				periodTimestampType.setWithTimeZone(true);
			}
			periodTimestampType.setPrimitiveType(PrimitiveTypeEnum.PERIOD_TIMESTAMP);
			periodTimestampType.setTypeName("PERIOD");
			dataType = periodTimestampType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"PERIOD(TIME"))
		{
			// Reached only after the PERIOD(TIMESTAMP test, since that text also starts with
			// PERIOD(TIME. The split works as for timestamps: "PERIOD(TIME(2))" yields PERIOD,
			// TIME and 2, giving precision 2.
			TimePeriodDataType periodTimeType = typeFactory.createTimePeriodType();
			String[] params = typeCommand.split("(\\s|\\)|\\()+");
			if (params.length>=3)
			{
				int precision = NumberUtils.toInt(params[2].trim(), 6);
				periodTimeType.setFractionalPrecision(precision);
			}
			else periodTimeType.setFractionalPrecision(6);
			if (StringUtils.containsIgnoreCase(typeCommand,"WITH"))
			{
				periodTimeType.setWithTimeZone(true);
			}
			periodTimeType.setPrimitiveType(PrimitiveTypeEnum.PERIOD_TIME);
			periodTimeType.setTypeName("PERIOD");
			dataType = periodTimeType;
		}
		else if (typeCommand.matches("INTERVAL YEAR(\\(\\d\\))? TO MONTH"))
		{
			// The INTERVAL tests use String.matches, which is case-sensitive and must cover the
			// whole text, so only upper-case text with exactly these words and no trailing clause
			// matches, and each optional group holds one digit. Because the whole text must match,
			// these branches cannot catch one another's text, whichever order they run in.
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.YEAR);
			intervalType.setEndUnit(IntervalUnit.MONTH);
			// Leading precision comes from the first parenthesised group: "INTERVAL YEAR(4) TO
			// MONTH" gives 4, and with no group the default is 2.
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL YEAR(\\(\\d\\))?"))
		{
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.YEAR);
			intervalType.setEndUnit(IntervalUnit.YEAR);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL MONTH(\\(\\d\\))?"))
		{
			// MONTH alone sets both units to MONTH, so "INTERVAL MONTH(3)" is a single-unit
			// interval with leading precision 3.
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.MONTH);
			intervalType.setEndUnit(IntervalUnit.MONTH);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL DAY(\\(\\d\\))? TO HOUR"))
		{
			// DAY TO HOUR carries no seconds group, so any parenthesis found can only be the
			// leading one.
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.DAY);
			intervalType.setEndUnit(IntervalUnit.HOUR);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL DAY(\\(\\d\\))? TO MINUTE"))
		{
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.DAY);
			intervalType.setEndUnit(IntervalUnit.MINUTE);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL DAY(\\(\\d\\))? TO SECOND(\\(\\d\\))?"))
		{
			// Only the first parenthesised group is read, and it always goes to the leading
			// precision: "INTERVAL DAY(3) TO SECOND(6)" gives 3, and no separate seconds precision
			// is set.
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.DAY);
			intervalType.setEndUnit(IntervalUnit.SECOND);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL DAY(\\(\\d\\))?"))
		{
			// Plain DAY is tested after its three TO forms; the whole-text match keeps them apart,
			// so "INTERVAL DAY(2) TO HOUR" never lands here.
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.DAY);
			intervalType.setEndUnit(IntervalUnit.DAY);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL HOUR(\\(\\d\\))? TO MINUTE"))
		{
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.HOUR);
			intervalType.setEndUnit(IntervalUnit.MINUTE);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL HOUR(\\(\\d\\))? TO SECOND(\\(\\d\\))?"))
		{
			// As with DAY TO SECOND, the first parenthesised group, wherever it sits, becomes the
			// leading precision.
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.HOUR);
			intervalType.setEndUnit(IntervalUnit.SECOND);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL HOUR(\\(\\d\\))?"))
		{
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.HOUR);
			intervalType.setEndUnit(IntervalUnit.HOUR);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL MINUTE(\\(\\d\\))? TO SECOND(\\(\\d\\))?"))
		{
			// "INTERVAL MINUTE(4) TO SECOND" gives start MINUTE, end SECOND and leading precision
			// 4.
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.MINUTE);
			intervalType.setEndUnit(IntervalUnit.SECOND);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL MINUTE(\\(\\d\\))?"))
		{
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.MINUTE);
			intervalType.setEndUnit(IntervalUnit.MINUTE);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (typeCommand.matches("INTERVAL SECOND(\\(\\d\\))?"))
		{
			// SECOND alone: "INTERVAL SECOND(5)" gives leading precision 5; without a group the
			// default 2 is used.
			IntervalType intervalType = typeFactory.createIntervalType();
			intervalType.setStartUnit(IntervalUnit.SECOND);
			intervalType.setEndUnit(IntervalUnit.SECOND);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int precision = NumberUtils.toInt(text);
				intervalType.setLeadingPrecision(precision);
			}
			else intervalType.setLeadingPrecision(2);
			intervalType.setPrimitiveType(PrimitiveTypeEnum.INTERVAL);
			dataType = intervalType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"BIGINT"))
		{
			// The whole text, including any trailing words, is kept as the type name, and no size
			// is parsed.
			IntegerDataType bigIntegerType = typeFactory.createIntegerType();
			bigIntegerType.setTypeName(typeCommand);
			bigIntegerType.setPrimitiveType(PrimitiveTypeEnum.BIGINT);
			dataType = bigIntegerType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"INT") ||
			StringUtils.startsWithIgnoreCase(typeCommand,"INTEGER"))
		{
			// The INT prefix test also covers INTEGER, so text such as "INT NOT NULL" or "INTEGER"
			// becomes an INTEGER type with the whole text as its name.
			IntegerDataType intType = typeFactory.createIntegerType();
			intType.setTypeName(typeCommand);
			intType.setPrimitiveType(PrimitiveTypeEnum.INTEGER);
			dataType = intType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"TINYINT") ||
			StringUtils.startsWithIgnoreCase(typeCommand,"BYTEINT"))
		{
			// BYTEINT has to be tested here, ahead of the BYTE branch below, which would also
			// match its prefix.
			IntegerDataType tinyIntType = typeFactory.createIntegerType();
			tinyIntType.setTypeName(typeCommand);
			tinyIntType.setPrimitiveType(PrimitiveTypeEnum.TINYINT);
			dataType = tinyIntType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"SMALLINT"))
		{
			IntegerDataType smallIntType = typeFactory.createIntegerType();
			smallIntType.setTypeName(typeCommand);
			smallIntType.setPrimitiveType(PrimitiveTypeEnum.SMALLINT);
			dataType = smallIntType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"CLOB") ||
			StringUtils.startsWithIgnoreCase(typeCommand,"CHARACTER LARGE OBJECT"))
		{
			CharType clobType = typeFactory.createCharType();
			clobType.setPrimitiveType(PrimitiveTypeEnum.CLOB);
			// Sizes may carry an upper-case K, M or G suffix scaled by powers of 1024: "CLOB(64K)"
			// gives 64 × 1024 = 65536 and "CLOB(2M)" gives 2 × 1048576 = 2097152. Only the first
			// suffix found is removed, a lower-case suffix is not recognized, and without
			// parentheses the length is 1024.
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex);
				int multiple = 1;
				if (text.contains("K"))
				{
					multiple = 1024;
					text = text.replace("K", "");
				}
				else if (text.contains("M"))
				{
					multiple = 1024 * 1024;
					text = text.replace("M", "");
				}
				else if (text.contains("G"))
				{
					multiple = 1024 * 1024 * 1024;
					text = text.replace("G", "");
				}
				int length = NumberUtils.toInt(text.trim());
				clobType.setLength(length * multiple);
			}
			else clobType.setLength(1024);
			dataType = clobType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"VARCHAR")   ||
			StringUtils.startsWithIgnoreCase(typeCommand,"LONG VARCHAR")   ||
			StringUtils.startsWithIgnoreCase(typeCommand,"VARGRAPHIC") ||	  
			StringUtils.startsWithIgnoreCase(typeCommand,"LONG VARGRAPHIC")   ||
			StringUtils.startsWithIgnoreCase(typeCommand,"CHARACTER VARYING") ||
			StringUtils.startsWithIgnoreCase(typeCommand,"CHAR VARYING"))
		{
			// CHARACTER VARYING and CHAR VARYING are caught here because the CHAR branch below
			// would also accept them. "VARCHAR(100)" gives length 100, and a missing group gives
			// 32.
			CharType varCharType = typeFactory.createCharType();
			varCharType.setPrimitiveType(PrimitiveTypeEnum.VARCHAR);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				int length = NumberUtils.toInt(typeCommand.substring(startIndex+1,endIndex).trim());
				varCharType.setLength(length);
			}
			else varCharType.setLength(32);
			dataType = varCharType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"CHAR") ||
			StringUtils.startsWithIgnoreCase(typeCommand,"GRAPHIC"))
		{
			// Reached only by text that failed the varying and large-object tests above;
			// "CHAR(10)" gives length 10 and bare "CHAR" gives 1.
			CharType charType = typeFactory.createCharType();
			charType.setPrimitiveType(PrimitiveTypeEnum.CHAR);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int length = NumberUtils.toInt(text);
				charType.setLength(length);
			}
			else charType.setLength(1);
			dataType = charType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"BINARY LARGE OBJECT") ||
			StringUtils.startsWithIgnoreCase(typeCommand,"BLOB"))
		{
			// The same K, M and G scaling as CLOB applies: "BLOB(1M)" gives 1048576, and no group
			// gives 1024.
			BinaryType blobType = typeFactory.createBinaryType();
			blobType.setPrimitiveType(PrimitiveTypeEnum.BLOB);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex);
				int multiple = 1;
				if (text.contains("K"))
				{
					multiple = 1024;
					text = text.replace("K", "");
				}
				else if (text.contains("M"))
				{
					multiple = 1024 * 1024;
					text = text.replace("M", "");
				}
				else if (text.contains("G"))
				{
					multiple = 1024 * 1024 * 1024;
					text = text.replace("G", "");
				}
				int length = NumberUtils.toInt(text.trim());
				blobType.setLength(length * multiple);
			}
			else blobType.setLength(1024);

			dataType = blobType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"BYTE") ||
			StringUtils.startsWithIgnoreCase(typeCommand,"VARBYTE"))
		{
			// BYTE and VARBYTE share the BYTE primitive and a plain length: "VARBYTE(16)" gives
			// 16, and no group gives 1.
			BinaryType binaryType = typeFactory.createBinaryType();
			binaryType.setPrimitiveType(PrimitiveTypeEnum.BYTE);
			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex).trim();
				int length = NumberUtils.toInt(text);
				binaryType.setLength(length);
			}
			else binaryType.setLength(1);
			dataType = binaryType;
		}
		else if (typeCommand.equalsIgnoreCase("ST_GEOMETRY") || typeCommand.equalsIgnoreCase("SYSUDTLIB.ST_GEOMETRY"))
		{
			// Only the exact names, with or without the SYSUDTLIB qualifier, match. This branch
			// and the MBR one set no type name or primitive type, only the definition at the end.
			DataType geomType = typeFactory.createArrayType();
			dataType = geomType;
		}
		else if (typeCommand.equalsIgnoreCase("MBR") || typeCommand.equalsIgnoreCase("SYSUDTLIB.MBR"))
		{
			DataType mbrType = typeFactory.createMultisetType();
			dataType = mbrType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"NUMBER"))
		{
			// Precision goes into setValue, and "*" leaves it unset. "NUMBER(*,2)" sets only scale
			// 2, "NUMBER(8)" sets 8 and scale 0, and "NUMBER(*)" or bare "NUMBER" set neither; the
			// whole text is always the name.
			PrecisionType numberType = typeFactory.createScaledNumericType();

			int startIndex = typeCommand.indexOf("(");
			int endIndex = typeCommand.indexOf(")",startIndex);
			if (startIndex>0 && endIndex>startIndex)
			{
				String text = typeCommand.substring(startIndex+1,endIndex);
				String[] params = text.split(",");
				if (params.length==2)
				{
					String param = params[0].trim();
					if (!param.equals("*"))
					{
						int precision = NumberUtils.toInt(param);
						numberType.setValue(precision);
					}
					int scale = NumberUtils.toInt(params[1].trim());
					numberType.setScale(scale);
				}
				else
				{
					String param = params[0].trim();
					if (!param.equals("*"))
					{
						int precision = NumberUtils.toInt(param);
						numberType.setValue(precision);
						numberType.setScale(0);
					}
				}
			}
			numberType.setTypeName(typeCommand);
			numberType.setPrimitiveType(PrimitiveTypeEnum.NUMBER);
			dataType = numberType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"XML"))
		{
			// XML and JSON are prefix tests with no parameters read; the object from the factory
			// is returned as created, apart from the definition.
			DataType xmlType = typeFactory.createXmlType();
			dataType = xmlType;
		}
		else if (StringUtils.startsWithIgnoreCase(typeCommand,"JSON"))
		{
			DataType jsonType = typeFactory.createObjectType();
			dataType = jsonType;
		}
		else return null;
		
		// Each recognized branch ends here, storing the full input text as the definition beside
		// the parsed fields; unrecognized text has already returned null without one.
		dataType.setDefinition(typeCommand);
		return dataType;
	}

	/**
	 * Finds a column that matches the specified name from the column list.
	 *
	 * @param columnList the list of columns
	 * @param tableName the name of table
	 * @param columnName the name of column
	 * @return the matched column, otherwise null
	 */
	protected final Relation findMatchingColumn(List<Relation> columnList, String tableName, String columnName)
	{
		// A null name matches nothing. The list must not be null, and an empty list gives null.
		if (columnName == null) return null;

		for (int i = 0; i < columnList.size(); i++)
		{
			Relation column = columnList.get(i);
			
			// A probe Relation with the wanted name, plus a catalog identifier when tableName is
			// non-empty, is built afresh for each element and compared with Relation.equals, so
			// this first pass matches on whatever that equals method covers.
			Relation compareItem = itemFactory.createRelation();
			compareItem.setName(columnName);
			if (tableName != null && tableName.length() != 0)
			{
				Schema itemTableName = expressionFactory.newIdentifier();
				itemTableName.setName(tableName);
				compareItem.setCatalog(itemTableName);
			}

			if (compareItem.equals(column)) return column;
		}

		// If no element equals the probe, this fallback returns the first column whose name is
		// exactly equal, case-sensitively, ignoring the table name. The element itself is
		// returned, not a new object.
		for (int i = 0; i < columnList.size(); i++)
		{
			Relation column = columnList.get(i);
			
			if (columnName.equals(column.getName()))
				return column;
		}

		return null;
	}
}
