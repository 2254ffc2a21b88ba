/*
 * Turns a list of CREATE TABLE statements into Relation objects with columns, data types, keys,
 * unique constraints and indexes, and hands them to the HintContext. prepare uppercases each
 * statement, collapses its whitespace, creates a relation named from the table name and optional
 * schema qualifier, and passes the body to parseTableBody, which splits it into definitions for
 * parseDefinition. Column definitions go through extractTypeName and toDataType. Primary keys,
 * unique constraints and indexes are resolved at once against columns already parsed in the same
 * table. Foreign key definitions are held in foreignKeyStatements and resolved by parseForeignKey
 * only after every statement has been parsed and the tables have been handed to the consumer.
 */
package com.dranenex.sqllab.foundation.ddl;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.constraint.TableConstraint;
import com.dranenex.sqllab.foundation.constraint.ForeignKey;
import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.PrimaryKey;
import com.dranenex.sqllab.foundation.constraint.CheckOption;
import com.dranenex.sqllab.foundation.constraint.Index;
import com.dranenex.sqllab.foundation.constraint.UniqueConstraint;
import com.dranenex.sqllab.foundation.constraint.impl.ConstraintColumn;
import com.dranenex.sqllab.foundation.constraint.impl.ConstraintDefinition;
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
import com.dranenex.sqllab.foundation.datatype.PrimitiveTypeEnum;
import com.dranenex.sqllab.foundation.schema.Schema;
import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.HintException;
import com.dranenex.sqllab.foundation.hint.SqlTypeParser;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.log4j.Logger;

/**
 * An instance is built around one batch of statements and its consumer; the foreign key map it
 * fills while parsing bodies is read back only at the end of prepare.
 */
public final class DdlParser extends SqlTypeParser {
	
	private static Logger logger = Logger.getLogger(DdlParser2.class);
	/**
	 * Group 1 captures DEC or DECIMAL with an optional (precision) or (precision, scale) and
	 * ignores the rest; for DECIMAL(10 , 2) NOT NULL it yields DECIMAL(10 , 2).
	 */
	private static String decimalPattern = "(DEC(IMAL)?(\\s*\\(\\s*\\d+\\s*(\\,\\s*\\d+\\s*)?\\))?).*";

	/**
	 * Raw foreign key definitions keyed by the child relation's qualified name, kept in the order
	 * they appear; several keys for one table share a list.
	 */
	private Map<String, List<String>> foreignKeyStatements;
	private List<String> statements;
	private HintContext consumer;

	public DdlParser(List<String> statements, HintContext consumer) {
		this.statements = statements;
		this.consumer = consumer;
		foreignKeyStatements = new HashMap<String, List<String>>();
	}

	@Override
	public final void prepare() {
		List<Relation> targetPool = new ArrayList<Relation>();

		// A null statement list still reports an empty table list to the consumer.
		if (statements == null) {
			consumer.setTables(targetPool);
			return;
		}

		for (int i = 0, size = statements.size(); i < size; i++) {
			String query = null;
			try {
				// Uppercasing and reducing whitespace runs to one space let every later pattern
				// match fixed keywords such as PRIMARY KEY with single spaces.
				query = statements.get(i).trim().toUpperCase();
				query = query.replaceAll("[\\s]+", " ").trim();
				// The relation joins the pool before its body is parsed, so a statement that
				// throws partway still leaves a relation holding whatever name and columns were
				// set before the failure.
				Relation relation = itemFactory.createRelation();
				targetPool.add(relation);

				String tableName = parseTableName(query);
				relation.setName(stripQualifier(tableName));
				String schemaName = qualifierOf(tableName);
				// A schema object is attached only when the table name carries a non-empty
				// qualifier.
				if (schemaName != null && schemaName.length() != 0) {
					Schema schema = expressionFactory.createSchema();
					schema.setName(schemaName);
					relation.setSchema(schema);
				}

				this.parseTableBody(relation, query);
			} catch (final Exception ex) {
				// A failure costs only the current statement; the loop goes on with the next one.
				logger.error(ex);
			}
		}

		// The tables are set before foreign keys are resolved. Foreign keys are then added to
		// relations already in the pool.
		consumer.setTables(targetPool);

		// foreign keys are resolved once every table of the batch is known
		for (final String tableName: foreignKeyStatements.keySet()) {
			// Keys resolve against the whole pool, so a reference to a table created by a later
			// statement still succeeds; each failing definition is printed and skipped without
			// stopping the others.
			for (final String sql: foreignKeyStatements.get(tableName)) {
				try {
					this.parseForeignKey(targetPool, tableName, sql);
				} catch (final Exception ex) {
					ex.printStackTrace();	
				}
			}			
		}
	}

	/**
	 * Takes the body between the first opening parenthesis and its matching close, then splits it
	 * on commas at depth zero outside double and single quotes. For CREATE TABLE T (ID INT, AMT
	 * DECIMAL(10,2), PRIMARY KEY (ID)) the pieces are ID INT, AMT DECIMAL(10,2) and PRIMARY KEY
	 * (ID), parsed in that order; because table-level keys look columns up on the relation, they
	 * find only columns defined before them.
	 */
	private void parseTableBody(Relation relation, String query) throws Exception {
		int startIndex = indexOfOpenParen(query, 0);
		int endIndex = findClosingParen(query, startIndex);
		String columns = query.substring(startIndex + 1, endIndex).trim();

		int depth = 0;
		int from = 0;
		char ch;
		final int lenOncolumns = columns.length();
		int quoted = 0;
		int singleQuote = 0;

		// split on commas outside of parentheses and quotes
		for(int i = 0; i < lenOncolumns; i++) {
			ch = columns.charAt(i);
			// Parentheses and commas inside a quoted name or string literal are ignored, and a
			// double quote inside a single-quoted literal, or the reverse, does not toggle the
			// other state.
			if (ch == '(' && quoted == 0 && singleQuote == 0) {
				depth++;
			} else if (ch == ')' && quoted == 0 && singleQuote == 0) {
				depth--; 
			} else if (ch == ',' && depth == 0 && quoted == 0 && singleQuote == 0) {
				String def = columns.substring(from, i);
				parseDefinition(def, relation, query);
				from = i + 1;
			} else if (ch == '"' && singleQuote == 0) {
				quoted = quoted != 0 ? 0 : 1;
			} else if (ch == '\'' && quoted == 0) {
				singleQuote = singleQuote != 0 ? 0 : 1;
			}
		}

		// The text after the last comma is the final definition; a trailing comma yields an empty
		// piece that parseDefinition ignores.
		String def = columns.substring(from);
		parseDefinition(def, relation, query);
	}

	/**
	 * The order of tests matters: a named CONSTRAINT with PRIMARY KEY or UNIQUE is caught before
	 * the generic CONSTRAINT skip, and UNIQUE KEY U1 (A) fails the UNIQUE pattern because KEY
	 * stands between UNIQUE and the parenthesis, so it reaches the index test. Anything matching
	 * none of the tests is taken as a column.
	 */
	private void parseDefinition(String definition, Relation relation, String sql) {
		if (definition == null) {
			return;
		}

		definition = definition.trim();

		if (definition.equals("")) {
			return;
		}

		final String primaryKeyPattern = "^(CONSTRAINT\\s.*)?(PRIMARY KEY)\\s*\\(.*\\)"; 
		if (definition.matches(primaryKeyPattern) || definition.matches("^PRIMARY\\s+KEY.+")) {
			this.parsePrimaryKey(relation, definition);
			return;
		}

		final String uniquePattern = "^(CONSTRAINT\\s.*)?(UNIQUE)\\s*\\(.*\\)"; 
		if (definition.matches(uniquePattern)) {
			this.parseUnique(relation, definition);
			return;
		}

		final String foreignPattern = "^(CONSTRAINT\\s.*|FOREIGN KEY.*)?(REFERENCES)\\s*.*"; 
		if (definition.matches(foreignPattern)) {
			// Foreign keys are stored rather than resolved here because the referenced table may
			// not have been parsed yet.
			List<String> definitions = foreignKeyStatements.get(relation.getQualifiedName());
			if (definitions == null) {
				definitions = new ArrayList<String>();
				foreignKeyStatements.put(relation.getQualifiedName(), definitions);
			}
			definitions.add(definition);
			return;
		}

		// check constraints and other named constraints are skipped
		if (definition.matches("^CHECK\\s*\\(.*\\)") || definition.matches("^CONSTRAINT\\s*.*")) {
			return;
		}
		
		// KEY must be followed by a name and a parenthesised column list, as in KEY IDX_A (A) or
		// UNIQUE KEY UK (A, B).
		if (definition.matches("^(UNIQUE )?KEY\\s+.+?\\(.+\\).*")) {
			this.parseIndex(relation, definition);
			return;
		}

		// Appending the column here is what lets later key definitions in the same body find it.
		Table column = this.parseColumn(definition, relation);
		relation.getColumns().add(column);
	}

	/**
	 * The index name is the text between "KEY " and the first parenthesis; UNIQUE KEY makes it
	 * unique. Unknown columns are logged and skipped, and the index is added even if none resolve.
	 */
	private void parseIndex(Relation relation, String query) {
		query = query.trim().toUpperCase();
		
		int startIndex = indexOfOpenParen(query, 0);
		String prefix = query.substring(0, startIndex);
		String keyword = "KEY ";
		
		prefix.toUpperCase().trim();
		
		int index = query.indexOf(keyword);	
		if (index < 0) {
			logger.warn("Unexpected Create Index statement.\n"+query);
		}
	
		// For UNIQUE KEY "UK_NAME" (NAME(10), CODE) the name is UK_NAME with its quotes removed,
		// the index is unique, and its columns are NAME and CODE.
		String indexName = query.substring(index + keyword.length(), startIndex).trim();
		indexName = indexName.replace("\"", "");
		
		Index _index = sessionConfig.createIndex();
		_index.setName(indexName);
		_index.setUnique(query.startsWith("UNIQUE "));
		_index.setRelation(relation);
		
		startIndex = indexOfOpenParen(query, 0);
		int endIndex = findClosingParen(query, startIndex);
		String columns = query.substring(startIndex + 1, endIndex);
		for (String column: columns.split(",")) {
			column = column.trim();
			column = column.replaceAll("\"", "");
			
			// drop a prefix length such as NAME(10)
			int parenIndex = indexOfOpenParen(column, 0);
			if (parenIndex > 0) {
				column = column.substring(0, parenIndex).trim();
			}
					
			Table _column = relation.getColumn(column);
			if (_column == null) {
				logger.error("Can't find column '" + column + "' in table: " + relation.getName() + ".\n" + query);
				continue;
			}
			
			IndexColumn _indexColumn = sessionConfig.createIndexColumn();
			_indexColumn.setColumn(_column);
			_index.getColumns().add(_indexColumn);
		}
		
		relation.getConstraints().add(_index);
	}
	
	/**
	 * The column name is the first word, the type comes from extractTypeName and toDataType, and
	 * inline UNIQUE and PRIMARY KEY words add an index or a primary key to the relation. A
	 * definition with no space makes the name substring throw, which abandons the rest of that
	 * statement in prepare.
	 */
	private Table parseColumn(String definition, Relation relation) {
		String query = definition.trim().toUpperCase();
		String columnName = query.substring(0, query.indexOf(" "));
		// The keyword check only warns; the definition is still parsed as a column.
		if (isConstraintKeyword(columnName)) {
			logger.warn("Unresolved keyword: " + columnName + " " + definition);
		}
		columnName = columnName.replaceAll("\"", "");

		Table column = itemFactory.createTable();
		column.setName(columnName); 
		// The trailing space lets the " UNIQUE " and " PRIMARY KEY " checks match a keyword that
		// ends the definition, as in ID INT PRIMARY KEY.
		query = query + " ";


		String dataType = this.extractTypeName(query);
		column.setDataType(this.toDataType(dataType, column));	
		
		DataType _dataType = column.getConstraint();
		boolean encoded = _dataType instanceof CharType;

		// The charset goes to a holder shared through TypeFactory.INSTANCE, so each character
		// column overwrites it, with null when there is no CHARACTER SET clause.
		if (encoded) {
			TypeFactory.INSTANCE.charsetHolder().setEncoding(findCharset(query));
		}

		String format = extractFormat(query); 

		column.setDeclaredType(_dataType); 

		if (query.contains(" UNIQUE ")) {
			column.setUnique(true);
			
			Index index = sessionConfig.createIndex();
			IndexColumn indexColumn = sessionConfig.createIndexColumn();
			indexColumn.setColumn(column);
			index.getColumns().add(indexColumn);
			index.setRelation(relation);
			// Named after its column, as MySQL names an inline unique key.
			index.setName(columnName);
			index.setUnique(true);
			relation.getConstraints().add(index);
		}

		boolean notNull = query.contains("NOT NULL");

		// An inline primary key has exactly this one column; it is recorded as an attribute and,
		// unless the relation already reports an equal constraint, as a ConstraintDefinition from
		// buildKey.
		if (query.contains(" PRIMARY KEY ")) {
			PrimaryKey key = sessionConfig.createPrimaryKey();
			column.setUnique(true);
			key.getColumns().add(column);
			key.setRelation(relation);
			relation.getAttributes().add(key);

			Constraint constraint = buildKey(key);
			if (!relation.hasConstraint(constraint)) {
				relation.getConstraints().add(constraint);
			}
		}

		column.setRelation(relation);
		return column;
	}

	/**
	 * Returns the word after CHARACTER SET, e.g. UTF8 from NAME VARCHAR(20) CHARACTER SET UTF8;
	 * CHARACTER not followed by SET, as in CHARACTER VARYING, is passed over, and null means no
	 * clause.
	 */
	private static String findCharset(final String definition) {
		final String[] parts = definition.split("\\s+");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].equalsIgnoreCase("CHARACTER") && (i + 2) < parts.length && parts[i + 1].equalsIgnoreCase("SET")) {
				return parts[i + 2];
			} 
		}
		
		return null;
	}

	/**
	 * Returns the text inside the first quoted literal after FORMAT: for D DATE FORMAT
	 * 'YYYY-MM-DD' the opening quote is skipped, characters are collected, and the closing quote
	 * returns YYYY-MM-DD. Null is returned when FORMAT is absent or the literal never closes.
	 */
	private static String extractFormat(final String definition) {
		if (!definition.contains(" FORMAT ")) {
			return null;
		}

		final int offset = definition.indexOf("FORMAT ") + 7;
		boolean quoted = false;
		char ch;
		StringBuffer buffer = new StringBuffer();
		for (int i = offset; i < definition.length(); i++) {
			ch = definition.charAt(i);
			if (ch == '\'') {
				quoted = quoted != false ? false : true;
				if (!quoted) {
					return buffer.toString();
				} else {
					continue;
				}
			} 

			buffer.append(ch);
		}

		return null;
	}

	/**
	 * Drops the column name, removes spaces around parentheses, and cuts the type at the first
	 * space outside parentheses. For PRICE DECIMAL ( 10 , 2 ) NOT NULL the text becomes DECIMAL(10
	 * , 2) NOT NULL and the DEC branch returns DECIMAL(10 , 2); for NAME VARCHAR(20) NOT NULL the
	 * scan stops after the closing parenthesis and returns VARCHAR(20). Null comes back when a DEC
	 * type does not fit decimalPattern.
	 */
	private static String extractTypeName(String source) {
		String definition = source.trim();
		definition = definition.substring(definition.indexOf(" ") + 1);
		definition = definition.replaceAll("\\s*\\(\\s*", "\\(").trim();
		definition = definition.replaceAll("\\s*\\)", "\\)").trim();

		if (definition.startsWith("DEC")) {	
			final Matcher matcher = Pattern.compile(decimalPattern).matcher(definition);
			if (!matcher.matches()) {
				logger.error("Unresolved DECIMAL datatype:\t" + source);
				return null;
			}
		
            return matcher.group(1);			
		} 

		// Any type text containing DOUBLE, such as DOUBLE PRECISION NOT NULL, becomes DOUBLE
		// PRECISION, which toDataType maps to a real type.
		if (definition.contains("DOUBLE")) {
			definition = "DOUBLE PRECISION";
		} else if (definition.contains("DOUBLE")) {
			logger.warn("Unresolved DOUBLE datatype:\t" + source);
			return null;
		} else {
			// skip the space inside two-word type names
			int pos = 0;
			// These full-string matches apply only when nothing follows the type; pos is the
			// length of the first word plus its space, e.g. 10 for CHARACTER and a space, so the
			// scan starts at VARYING and keeps the whole name.
			if (definition.matches("CHARACTER VARYING(\\(\\d+\\))?")) {
				pos = 10;
			} else if (definition.matches("BIT VARYING(\\(\\d+\\))?")) {
				pos = 4;
			} else if (definition.matches("SERIAL (LOCAL|GLOBAL)")) {
				pos = 7;
			} else if (definition.matches("BIGSERIAL (LOCAL|GLOBAL)")) {
				pos = 10;
			}

			int depth = 0;
			int lenOfDefinition = definition.length();
			char ch;
			// Spaces inside parentheses are kept, so NUMERIC(10 , 2) stays whole; pos ends on the
			// last character before the first space at depth zero, and substring(0, pos + 1) keeps
			// everything up to it.
			for(int i = pos; i < lenOfDefinition; i++) { 
				ch = definition.charAt(i);
				if (ch == '(') {
					depth++;
				} else if (ch == ')') {
					depth--; 
				} else if (ch == ' ' && depth == 0) {
					break;
				}

				pos = i;
			}

			definition = definition.substring(0, pos + 1);
			return definition.trim();
			
		}

		return definition;
	}

	/**
	 * Resolves one stored definition into a ForeignKey between the child relation and the parent
	 * it references. For CONSTRAINT FK_O FOREIGN KEY (CUST_ID) REFERENCES SALES.CUSTOMER (ID) the
	 * name is FK_O, the child column list is CUST_ID, the parent is looked up from SALES.CUSTOMER
	 * and its column list is ID. Without CONSTRAINT the name is the table name plus _FK.
	 */
	private ForeignKey parseForeignKey(List<Relation> targetPool, String tableName, String query)
			throws Exception {
		String joinedQualifier = qualifierOf(tableName);
		String joinedName = stripQualifier(tableName);
		
		Relation child = this.findMatchingColumn(targetPool, joinedQualifier, joinedName);
		if (child == null) {
			throw new HintException("Can't fin table: " + tableName + ".\n" + query);
		}
		
		String constraintName = joinedName + "_FK";
		String temp = query;
		
		final String node = "CONSTRAINT";
		// After CONSTRAINT the working text starts at the constraint name, so the first
		// parenthesis found later belongs to the FOREIGN KEY column list.
		int index = temp.indexOf(node);
		if (index >= 0) {
			temp = temp.substring(index + node.length()).trim();
			constraintName = temp.substring(0, temp.indexOf(" "));
		}
		
		CheckOption checkOption = CheckOption.NONE;
		if (query.contains("WITH NO CHECK OPTION")) {
			checkOption = CheckOption.NO_CHECK;
			temp = temp.replace("WITH NO CHECK OPTION", "");
		} else if (query.contains("WITH CHECK OPTION")) {
			checkOption = CheckOption.CHECK;
			temp = temp.replace("WITH CHECK OPTION", "");
		}
		
		int startIndex = indexOfOpenParen(temp, 0);
		int endIndex = findClosingParen(temp, startIndex);
		String joinedChildColumnNames = temp.substring(startIndex + 1, endIndex).trim();
		
		String pattern = "REFERENCES ";
		// The working text is cut to what follows REFERENCES; the text before its first
		// parenthesis is the parent table name, split by the same qualifier helpers as the child.
		temp = temp.substring(temp.indexOf(pattern) + pattern.length()).trim();	
		
		startIndex = indexOfOpenParen(temp, 0);		
		String refname = temp.substring(0, startIndex).trim();
		joinedQualifier = qualifierOf(refname);
		joinedName = stripQualifier(refname);

		Relation parent = this.findMatchingColumn(targetPool, joinedQualifier, joinedName);
		if (parent == null) {
			throw new HintException("Can't find parent table: " + joinedName + ".\n" + query);
		}

		endIndex = findClosingParen(temp, startIndex);
		String joinedParentColumnNames = temp.substring(startIndex + 1, endIndex).trim();	

		ForeignKey foreignKey = sessionConfig.createForeignKey();
		foreignKey.setName(constraintName);
		foreignKey.setRelation(child);
		foreignKey.setReferenced(parent);

		String[] keyParts = joinedChildColumnNames.split(",");
		String[] referencedKeyParts = joinedParentColumnNames.split(",");

		// Child and parent columns pair by position, so the two lists need the same count; (A, B)
		// REFERENCES P (X) throws.
		if (keyParts.length != referencedKeyParts.length) {
			joinedName = "Syntax Error in constraint definition";
			joinedName += "The number of foreign keys does not equal to the number of referenced keys.";
			joinedName += "\n" + query;

			throw new HintException(joinedName);
		}

		String s = null;

		// Any unresolved column throws before the key is attached, so a failed definition leaves
		// both relations unchanged.
		for (int i = 0; i < keyParts.length; i++) {
			final String keyPart = keyParts[i];
			final String referencedPart = referencedKeyParts[i];

			Table childColumn = child.getColumn(keyPart);
			Table parentColumn = parent.getColumn(referencedPart);

			if (childColumn == null || parentColumn == null) {
				s = "Error in ALTER query. Cann't find column: " + keyParts[i] + " or " + referencedKeyParts[i];
				throw new HintException(s);
			}

			foreignKey.getColumns().add(childColumn);
			foreignKey.getReferencedColumns().add(parentColumn);
		}

		// The key is recorded on the child as an attribute and on the parent as a referencing key,
		// and a matching ConstraintDefinition is added to the child unless hasConstraint already
		// reports one.
		child.getAttributes().add(foreignKey);
		parent.getReferencingKeys().add(foreignKey);

		Constraint constraint = buildKey(foreignKey);
		if (!child.hasConstraint(constraint)) {
			child.getConstraints().add(constraint);
		}

		return foreignKey;
	}

	/**
	 * Copies a key's relation and columns into a ConstraintDefinition and returns null for a null
	 * key or one with no columns. The name is the key's own name if set, otherwise the relation
	 * name plus _PK for a primary key (ORDERS_PK for table ORDERS), otherwise the relation name
	 * plus the current time in milliseconds shifted left by six bits. Foreign keys from
	 * parseForeignKey always carry a name, so they take the first branch.
	 */
	private static Constraint buildKey(TableConstraint key) {
		if (key == null || key.getColumns() == null || key.getColumns().size() == 0) {
			return null;
		}
		
		Constraint idx = new ConstraintDefinition();
		idx.setRelation(key.getRelation());
		for (final Table column: key.getColumns()) {
			ConstraintColumn keyColumn = new ConstraintColumn();
			keyColumn.setColumn(column);
			idx.getColumns().add(keyColumn);
		}
		if (key.getName() != null && key.getName().length() > 0) {
			idx.setName(key.getName());
		} else if (key instanceof PrimaryKey) {
			idx.setName(key.getRelation().getName() + "_PK");
		} else {
			final long timestamp = System.currentTimeMillis() << 6;
			idx.setName(key.getRelation().getName() + String.format("_%03d", timestamp));
		}
		
		// Only primary keys are marked unique, primary and kind 1.
		if (key instanceof PrimaryKey) {
			idx.setUnique(true);
			idx.setPrimary(true);
			idx.setKind(1);
		}
		
		return idx;
	}

	/**
	 * Uses the same splitting as parsePrimaryKey but keeps any parenthesised suffix. Unknown
	 * columns are warned about and skipped, and a single-column constraint marks its column unique.
	 */
	private void parseUnique(Relation sqlTable, String query) {
		UniqueConstraint unique = sessionConfig.createUniqueConstraint();

		int startIndex = indexOfOpenParen(query, 0);
		int endIndex = findClosingParen(query, startIndex);
		String columns = query.substring(startIndex + 1, endIndex).trim();

		boolean quoted = false;
		char ch;
		final int lenOncolumns = columns.length();
		List<String> columnNames = new ArrayList<String>();
		StringBuffer buffer = new StringBuffer();
		// Double quotes toggle the quoted state and are dropped, and commas outside them split
		// names, so "A,B", C gives A,B and C; the last name is added on the final character, and
		// an empty list adds nothing.
		for (int i = 0; i < lenOncolumns; i++) {
			ch = columns.charAt(i);
			if (ch == '"') {
				quoted = quoted != false ? false : true;
			} else if (ch == ',' && !quoted) {
				columnNames.add(buffer.toString());
				buffer = new StringBuffer();
			} else {
				buffer.append(ch);
			}

			if (i == lenOncolumns - 1){
				columnNames.add(buffer.toString());
			}
		}

		for (int i = 0; i < columnNames.size(); i++) {
			String columnName = columnNames.get(i).trim();
			Table column = sqlTable.getColumn(columnName);
			if (column == null) {
				logger.warn("Can't find column '" + columnName + "' in table: " 
						+ sqlTable.getName() + ".\n" + columnName);
				continue;
			}

			unique.getColumns().add(column);
		}
		
		if (unique.getColumns().size() == 1) {
			Table column = unique.getColumns().get(0);
			column.setUnique(true);
		}

		// The constraint is stored only among the attributes; unlike a primary key, no
		// ConstraintDefinition is added to the relation's constraints.
		unique.setRelation(sqlTable);
		sqlTable.getAttributes().add(unique);
	}

	/**
	 * Builds a table-level primary key from the parenthesised column list, dropping any (n) suffix
	 * so NAME(10) resolves as NAME; unknown columns are warned about and skipped. The key goes
	 * into the relation's attributes, and its ConstraintDefinition from buildKey into the
	 * constraints unless hasConstraint already reports it.
	 */
	private void parsePrimaryKey(Relation sqlTable, String query) {
		PrimaryKey primaryKey = sessionConfig.createPrimaryKey();

		int startIndex = indexOfOpenParen(query, 0);
		int endIndex = findClosingParen(query, startIndex);
		String columns = query.substring(startIndex + 1, endIndex).trim();

		boolean quoted = false;
		char ch;
		final int lenOncolumns = columns.length();
		List<String> columnNames = new ArrayList<String>();
		StringBuffer buffer = new StringBuffer();
		// Splits the list exactly as parseUnique does, with quotes dropped and the last name added
		// on the final character.
		for (int i = 0; i < lenOncolumns; i++) {
			ch = columns.charAt(i);
			if (ch == '"') {
				quoted = quoted != false ? false : true;
			} else if (ch == ',' && !quoted) {
				columnNames.add(buffer.toString());
				buffer = new StringBuffer();
			} else {
				buffer.append(ch);
			}

			if (i == lenOncolumns - 1){
				columnNames.add(buffer.toString());
			}
		}

		for (int i = 0; i < columnNames.size(); i++) {
			String columnName = columnNames.get(i).trim();
			
			int parenIndex = indexOfOpenParen(columnName, 0);
			if (parenIndex != -1) {
				columnName = columnName.substring(0, parenIndex);
			}
			
			Table column = sqlTable.getColumn(columnName);
			if (column == null) {
				logger.warn("Unresovled column:" + columnName + " " + query);
				continue;
			}

			primaryKey.getColumns().add(column);
		}
		
		// Only a single-column key marks its column unique; a composite key does not mark its columns.
		if (primaryKey.getColumns().size() == 1) {
			Table column = primaryKey.getColumns().get(0);
			column.setUnique(true);
		}

		primaryKey.setRelation(sqlTable);
		sqlTable.getAttributes().add(primaryKey);
		
		Constraint constraint = buildKey(primaryKey);
		if (!sqlTable.hasConstraint(constraint)) {
			sqlTable.getConstraints().add(constraint);
		}
	}

	/**
	 * Maps the type text from extractTypeName to a DataType through a chain of prefix and exact
	 * tests. A null text matches none of the StringUtils tests, which return false for null, and
	 * falls through to a plain character type.
	 */
	private DataType toDataType(String query, Table column) {
		DataType dataType;
		final TypeFactory factory = TypeFactory.INSTANCE;

		if (StringUtils.startsWithIgnoreCase(query, "DATE")) {
			DateType locator = factory.createDateType();
			dataType = locator;
			locator.setPrimitiveType(PrimitiveTypeEnum.DATE);
		} else if (StringUtils.startsWithIgnoreCase(query, "TIMESTAMP")) {
			TimestampType locator = factory.createTimestampType();
			int openParen = query.indexOf("(");
			int closeParen = query.indexOf(")", openParen);
			// openParen > 0 requires the type word before the parenthesis. When no size is given,
			// TIMESTAMP and TIME default to precision 6. Text that is not a number becomes 0
			// through NumberUtils.toInt.
			if (openParen > 0 && closeParen > openParen) {
				String _sPrecision = query.substring(openParen + 1, closeParen).trim();
				locator.setFractionalPrecision(NumberUtils.toInt(_sPrecision));
			} else {
				locator.setFractionalPrecision(6);
			}
			locator.setPrimitiveType(PrimitiveTypeEnum.TIMESTAMP);
			dataType = locator;
		} else if (StringUtils.startsWithIgnoreCase(query, "TIME")) {
			TimeType locator = factory.createTimeType();
			int openParen = query.indexOf("(");
			int closeParen = query.indexOf(")", openParen);
			if (openParen > 0 && closeParen > openParen) {
				String _sPrecision = query.substring(openParen + 1, closeParen).trim();
				locator.setFractionalPrecision(NumberUtils.toInt(_sPrecision));
			} else {
				locator.setFractionalPrecision(6);
			}
			dataType = locator;
		} else if (StringUtils.equalsIgnoreCase(query, "REAL") 
				|| StringUtils.startsWithIgnoreCase(query, "DOUBLE")
				|| StringUtils.startsWithIgnoreCase(query, "FLOAT")) {
			dataType = factory.createRealType();
		} else if (StringUtils.startsWithIgnoreCase(query, "DECIMAL") 
				|| StringUtils.startsWithIgnoreCase(query, "NUMERIC")) {
			// DECIMAL(10 , 2) gives precision 10 and scale 2, DECIMAL(7) gives 7 and 0, and no
			// parentheses give the defaults 5 and 0.
			DecimalType locator = factory.createDecimalType();
			int openParen = query.indexOf("(");
			int closeParen = query.indexOf(")", openParen);
			if (openParen > 0 && closeParen > openParen) {
				String _sPrecisionAndScale = query.substring(openParen + 1, closeParen);
				String[] parts = _sPrecisionAndScale.split(",");
				if (parts.length == 1) {
					locator.setPrecision(NumberUtils.toInt(parts[0].trim()));
					locator.setScale(0);
				} else if (parts.length == 2) {
					int precision = NumberUtils.toInt(parts[0].trim());
					int scale = NumberUtils.toInt(parts[1].trim());
					locator.setPrecision(precision);
					locator.setScale(scale);
				}
			} else {
				locator.setPrecision(5);
				locator.setScale(0);
			}
			dataType = locator;
		} else if (StringUtils.startsWithIgnoreCase(query, "INTERVAL")) {
			// Every INTERVAL gets YEAR to MONTH with leading precision 4 and no fractional
			// seconds, whatever qualifier the text names.
			IntervalType locator = factory.createIntervalType();
			locator.setStartUnit(IntervalUnit.YEAR);
			locator.setEndUnit(IntervalUnit.MONTH);
			locator.setLeadingPrecision(4);
			locator.setFractionalSecondsPrecision(0);
			dataType = locator;			
		} else if (StringUtils.equalsIgnoreCase(query, "BIGINT") 
				|| StringUtils.equalsIgnoreCase(query, "INT8")) {
			IntegerDataType locator = factory.createIntegerType();
			locator.setPrimitiveType(PrimitiveTypeEnum.BIGINT);
			dataType = locator;
		} else if (StringUtils.equalsIgnoreCase(query, "INT") 
				|| StringUtils.equalsIgnoreCase(query, "INT4") 
				|| StringUtils.equalsIgnoreCase(query, "INTEGER")) {
			IntegerDataType locator = factory.createIntegerType();
			locator.setPrimitiveType(PrimitiveTypeEnum.INTEGER);
			dataType = locator;
		} else if (StringUtils.startsWithIgnoreCase(query, "SMALLINT")
				|| StringUtils.equalsIgnoreCase(query, "INT2")) {
			IntegerDataType locator = factory.createIntegerType();
			locator.setPrimitiveType(PrimitiveTypeEnum.SMALLINT);
			dataType = locator;
		} else if (StringUtils.startsWithIgnoreCase(query, "CHAR")) {
			CharType locator = factory.createCharType();
			locator.setPrimitiveType(PrimitiveTypeEnum.CHAR);
			dataType = locator;
			int openParen = query.indexOf("(");
			int closeParen = query.indexOf(")", openParen);
			if (openParen > 0 && closeParen > openParen) {
				String _sLength = query.substring(openParen + 1, closeParen).trim();
				int length = NumberUtils.toInt(_sLength);
				locator.setLength(length);
			} else {
				locator.setLength(1);
			}
		} else if (StringUtils.startsWithIgnoreCase(query, "VARCHAR") 
				|| StringUtils.equalsIgnoreCase(query, "TEXT")) {
			CharType locator = factory.createCharType();
			dataType = locator;
			int openParen = query.indexOf("(");
			int closeParen = query.indexOf(")", openParen);
			if (openParen > 0 && closeParen > openParen) {
				String _sLength = query.substring(openParen + 1, closeParen).trim();
				int length = NumberUtils.toInt(_sLength);
				locator.setLength(length);
			} else {
				locator.setLength(32);
			}
		} else if (StringUtils.startsWithIgnoreCase(query, "BYTEA")) {
			// BYTEA always gets length 8.
			BinaryType locator = factory.createBinaryType();
			locator.setLength(8);
			dataType = locator;
		} else if (StringUtils.startsWithIgnoreCase(query, "BOOL")) {
			dataType = factory.createBooleanType();
		} else if (StringUtils.startsWithIgnoreCase(query, "BIT")) {
			dataType = factory.createLengthType();
			boolean varying = query.contains("VARYING");
			int openParen = query.indexOf("(");
			int closeParen = query.indexOf(")", openParen);
			if (openParen > 0 && closeParen > openParen) {
				String _sLength = query.substring(openParen + 1, closeParen).trim();
				int length = NumberUtils.toInt(_sLength);
			}

		} else if (StringUtils.startsWithIgnoreCase(query, "VARBIT")) {
			dataType = factory.createLengthType();
			int openParen = query.indexOf("(");
			int closeParen = query.indexOf(")", openParen);
			if (openParen > 0 && closeParen > openParen) {
				String _sLength = query.substring(openParen + 1, closeParen).trim();
				int length = NumberUtils.toInt(_sLength);
			}
		} else if (StringUtils.startsWithIgnoreCase(query, "SERIAL")) {
			IntegerDataType locator = factory.createIntegerType();
			locator.setPrimitiveType(PrimitiveTypeEnum.INTEGER);
			expressionFactory.markSerial();
			dataType = locator;
		} else if (StringUtils.startsWithIgnoreCase(query, "BIGSERIAL")) {
			IntegerDataType locator = factory.createIntegerType();
			locator.setPrimitiveType(PrimitiveTypeEnum.BIGINT);
			expressionFactory.markSerial();
			dataType = locator;
		} else if (StringUtils.equalsIgnoreCase(query, "IP4")) {
			dataType = factory.createStructType();
		} else if (StringUtils.equalsIgnoreCase(query, "IP4RANGE")) {
			dataType = factory.createReferenceType();
		} else if (StringUtils.equalsIgnoreCase(query, "UUID")) {
			dataType = factory.createObjectType();
		} else {
			// Any other type name becomes a character type with no length set in this method.
			dataType = factory.createCharType();
		}
		
		// The raw type text, e.g. VARCHAR(20), is kept as the type name whichever branch built the
		// type.
		dataType.setTypeName(query);
		return dataType;
	}
	
}
