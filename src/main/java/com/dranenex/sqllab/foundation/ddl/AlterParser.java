/*
 * Turns ALTER statements into foreign keys, primary keys, unique and check constraints on
 * relations already held by the HintContext. prepare walks the statements in order and picks a
 * branch by substring: FOREIGN KEY is parsed inline, PARTITION BY is skipped, ADD CONSTRAINT or
 * PRIMARY KEY goes to addConstraint, and anything else is logged. Tables are located with
 * findTable, which only looks relations up, so the table pass must already have built them.
 * Foreign and primary keys also get a ConstraintDefinition from buildConstraint, added to the
 * table's constraint list when hasConstraint does not already report it.
 */
package com.dranenex.sqllab.foundation.ddl;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.constraint.CheckConstraint;
import com.dranenex.sqllab.foundation.constraint.CheckOption;
import com.dranenex.sqllab.foundation.constraint.TableConstraint;
import com.dranenex.sqllab.foundation.constraint.ForeignKey;
import com.dranenex.sqllab.foundation.constraint.PrimaryKey;
import com.dranenex.sqllab.foundation.constraint.UniqueConstraint;
import com.dranenex.sqllab.foundation.constraint.impl.ConstraintColumn;
import com.dranenex.sqllab.foundation.constraint.impl.ConstraintDefinition;
import com.dranenex.sqllab.foundation.schema.Schema;
import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.SqlTypeParser;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is a service class used to parse and process ALTER statements.<br>
 */
public final class AlterParser extends SqlTypeParser
{
	/**
	 * Messages are logged under the DdlParser2 logger name, the same one the other DDL parsers
	 * use.
	 */
	private static Logger logger = Logger.getLogger(DdlParser2.class);

	private List<String> statements;
	/**
	 * Relations that prepare looks up and changes in place; a lookup never adds a relation here.
	 */
	private List<Relation> tables;

	public AlterParser(List<String> alterStatements, HintContext context)
	{		
		this.statements = alterStatements;
		// Only references are kept; nothing is parsed until prepare is called.
		this.tables = context.getTables();		
	}

	@Override
	public final void prepare()
	{		
		for (int s = 0; s < statements.size(); s++)
		{
			// Upper-casing makes keyword tests case-insensitive, and every name taken from the
			// text, such as table, column or constraint names, is upper case as a result.
			String statement = statements.get(s).toUpperCase();			

			/*
			 * Adds foreign key constraint to the properly build Table object.
			 */
			if (statement.contains("FOREIGN KEY"))
			{
				Relation childTable = null;
				Relation parentTable = null;

				// The full name is split into a schema qualifier and a bare table name so
				// findTable can try the qualified match first.
				String fullName = parseTableName(statement);
				String schmName = qualifierOf(fullName);
				String tblName = stripQualifier(fullName);
				childTable = findTable(schmName, tblName);

				if (childTable == null)
				{
					// A statement naming an unknown child table is dropped whole; the loop goes on
					// with the next statement.
					logger.error("Can't fin table: " + fullName + ".\n" + statement);
					continue;
				}

				/*
				 * Extract Constraint Name
				 */
				String name = null;
				String clause = statement;

				// For "ALTER TABLE S.T ADD CONSTRAINT FK1 FOREIGN KEY (A) REFERENCES S.P (B)"
				// clause becomes "FK1 FOREIGN KEY (A) ..." and name becomes "FK1"; without
				// CONSTRAINT, name is the table name plus "_FK", for example "T_FK".
				int constrPos = clause.indexOf("CONSTRAINT");
				if (constrPos > 0)
				{
					clause = clause.substring(constrPos + "CONSTRAINT".length()).trim();
					name = clause.substring(0, clause.indexOf(" "));
				}
				else
					name = tblName + "_FK";

				CheckOption coption = CheckOption.NONE;
				{
					// Either phrase is cut out of clause before the column lists and the parent
					// name are sliced from it.
					if (statement.contains("WITH NO CHECK OPTION")) {
						coption = CheckOption.NO_CHECK;
						clause = clause.replace("WITH NO CHECK OPTION", "");
					}
					else if (statement.contains("WITH CHECK OPTION")) {
						coption = CheckOption.CHECK;
						clause = clause.replace("WITH CHECK OPTION", "");
					}
				}

				/*
				 * Extract Foreign Key Columns
				 */
				String fkColumns = null;
				// The first parenthesis after the constraint name opens the child column list, so
				// "(A, B)" gives "A, B".
				int columnExpBegin = indexOfOpenParen(clause, 0);
				int columnExpEnd = findClosingParen(clause, columnExpBegin);
				fkColumns = clause.substring(columnExpBegin + 1, columnExpEnd).trim();

				/*
				 * Extract REFERENCES section
				 */
				// second part starts at references, for example:
				// references schema-name.table-name(table-column,table column2)
				clause = clause.substring(clause.indexOf("REFERENCES ") + "REFERENCES ".length()).trim();

				/*
				 * Extract parent table and Primary key column names
				 */
				fullName = null;
				// After REFERENCES, the text before the first parenthesis is the parent's full
				// name, for example "S.P (B)" gives "S.P".
				columnExpBegin = indexOfOpenParen(clause, 0);
				fullName = clause.substring(0, columnExpBegin).trim();

				String pSchm = qualifierOf(fullName);
				String pTbl = stripQualifier(fullName);
				parentTable = findTable(pSchm, pTbl);
				if (parentTable == null)
				{
					logger.error("Can't find parent table: " + pTbl + ".\n" + statement);
					continue;
				}

				/*
				 * Extract Referenced Key Columns
				 */
				String pkColumns = null;

				// The referenced column list is the parenthesised text following the parent name.
				columnExpEnd = findClosingParen(clause, columnExpBegin);
				pkColumns = clause.substring(columnExpBegin + 1, columnExpEnd).trim();

				/*
				 * Build foreign key
				 */
				ForeignKey fk = sessionConfig.createForeignKey();
				fk.setName(name);
				fk.setTable(childTable);
				fk.setReferenced(parentTable);

				// Columns are paired by position: the i-th child column references the i-th parent
				// column.
				String[] fkColNames = fkColumns.split(",");
				String[] pkColNames = pkColumns.split(",");

				// When the counts differ the whole key is dropped before it is attached to either
				// table.
				if (fkColNames.length != pkColNames.length)
				{
					String error = "Syntax Error in ALTER query. The number of foreign keys does not equal to the number of referenced keys." + "\n" + statement;
					logger.error(error);
					continue;
				}

				for (int i = 0; i < fkColNames.length; i += 1)
				{
					Table foreignKeyColumn = childTable.getColumn(fkColNames[i]);
					Table referencedKeyColumn = parentTable.getColumn(pkColNames[i]);

					// Only the unresolved pair is skipped, so the key can end up with fewer
					// columns than written.
					if (foreignKeyColumn == null || referencedKeyColumn == null)
					{
						String error = "Error in ALTER query. Cann't find column: " + fkColNames[i] + " or " + pkColNames[i];
						logger.error(error);
						continue;
					}

					fk.getColumns().add(foreignKeyColumn);
					fk.getReferencedColumns().add(referencedKeyColumn);
				}

				// The key is registered on both sides: among the child's attributes and among the
				// parent's referencing keys.
				childTable.getAttributes().add(fk);
				parentTable.getReferencingKeys().add(fk);

				// buildConstraint returns null when no column pair was resolved.
				Constraint constr = buildConstraint(fk);
				if (! childTable.hasConstraint(constr))
					childTable.getConstraints().add(constr);
			}

			/*
			 * Ignore partition by statements
			 */
			else if (statement.contains("PARTITION BY"))
				continue;

			/*
			 * Adds a CONSTRAINT at the end of statement, eg:<br>
			 * <b>ALTER table_name ADD CONSTRAINT c_constraint CHECK (num+num2&lt;10000);</b>
			 */
			else if (statement.contains("ADD CONSTRAINT") || statement.contains("PRIMARY KEY"))
			{
				// Primary key, unique and check definitions are all parsed by addConstraint.
				addConstraint(statement);
			}
			else
				logger.error("Unresolved Alter query\t" + statement);
		}
	}

	/**
	 * Two passes: the first compares each relation with a template carrying the name and, when
	 * given, the schema, using Relation.equals; the second matches the bare name alone. So for
	 * "S2.T" with only "S1.T" loaded, the second pass returns S1.T. Returns null for a null name
	 * or when no name matches.
	 */
	private Relation findTable(String schemaName, String name)
	{
		Relation table = null;

		// Rule#0: Null parameters make nothing
		if (name == null)
			return null;

		for (int i=0; i<tables.size(); i+=1)
		{
			table = tables.get(i);

			// The template does not depend on the loop's relation; it is only the value equals
			// compares against.
			Relation tmpl = itemFactory.createRelation();
			tmpl.setName(name);

			// A null or empty schema leaves the template without a schema.
			if (schemaName != null && schemaName.length() != 0)
			{
				Schema scheme = expressionFactory.createSchema();
				scheme.setName(schemaName);
				tmpl.setSchema(scheme);
			}

			if (tmpl.equals(table))
				return table;
		}

		/*
		 * Find table without schema
		 */
		for (int i=0; i<tables.size(); i+=1)
		{
			table = tables.get(i);

			if (name.equals(table.getName()))
				return table;
		}

		return null;
	}

	/** Adds "simple" constraints like Primary Key, Unique, Check
	 */
	private void addConstraint(String defString)
	{		
		/*
		 * Find desired table
		 */
		String tableFullName = parseTableName(defString);
		String schmName = qualifierOf(tableFullName);
		String tableName = stripQualifier(tableFullName);
		// A missing table drops the statement with a logged error.
		Relation table = findTable(schmName, tableName);
		if (table == null)
		{
			logger.error("Can't find table: " + tableFullName + ".\n" + defString);
			return;
		}

		String constr = "ADD CONSTRAINT";
		// Without ADD CONSTRAINT, indexOf gives -1 and startIx is 13, below the keyword length 14,
		// which the next test detects.
		int startIx = defString.indexOf(constr) + constr.length();
		// Without ADD CONSTRAINT the definition starts at PRIMARY KEY and names no constraint.
		if (startIx < constr.length())
			startIx = defString.indexOf("PRIMARY KEY");

		// Reached when the statement contains neither ADD CONSTRAINT nor PRIMARY KEY.
		if (startIx<0)
		{
			logger.error("Error! Unexpected ADD CONSTRAINT statement.\n" + defString);
			return;
		}

		/*
		 * Extract constraint definition to parse
		 */
		String constrDef = defString.substring(startIx).trim();
		// The first parenthesised group of the definition holds either the key columns or the
		// check condition.
		int openParen = indexOfOpenParen(constrDef, 0);		
		int closeParen = findClosingParen(constrDef, openParen);
		
		/*
		 * Build a CHECK constraint
		 */
		if (defString.contains(" CHECK"))
		{
			// The kind is chosen from the whole statement in the order CHECK, UNIQUE, PRIMARY KEY,
			// and the first match wins; a check constraint is only added to the attributes, with
			// no ConstraintDefinition.
			CheckConstraint chk = sessionConfig.createCheckConstraint();
			int constraintPos = constrDef.indexOf("CHECK");
			String condition = constrDef.substring(openParen + 1, closeParen);
			
			// the check condition is not applied to the constraint yet
			
			table.getAttributes().add(chk);
		}
		
		/*
		 * Build a UNIQUE constraint
		 */
		else if (defString.contains(" UNIQUE"))
		{
			UniqueConstraint uq = sessionConfig.createUniqueConstraint();			
			int uniquePos = constrDef.indexOf("UNIQUE");
			String columns = constrDef.substring(openParen + 1, closeParen);
			// Any run of characters other than letters, digits and underscore separates names, so
			// "\"A\", B" gives "", "A" and "B"; names that resolve to no column are dropped by the
			// null test.
			String[] columnNames = columns.split("[^a-zA-Z0-9_]+");
			
			for (int i=0; i<columnNames.length; i+=1)
			{
				Table column = table.getColumn(columnNames[i]);
				if (column != null)
					uq.getColumns().add(column);
			}
			uq.setTable(table);
			
			// The name is whatever precedes UNIQUE, so "C_UQ UNIQUE (A)" gives "C_UQ".
			String cname = constrDef.substring(0, uniquePos).trim();
			uq.setName(cname);
			table.getAttributes().add(uq);
		}
		
		/*
		 * Build a PRIMARY KEY constraint
		 */
		else if (defString.contains(" PRIMARY KEY"))
		{
			PrimaryKey pk = sessionConfig.createPrimaryKey();
			int pkeyPos = constrDef.indexOf("PRIMARY KEY");
			
			String columns = constrDef.substring(openParen + 1, closeParen);
			String[] columnNames = columns.split("[^a-zA-Z0-9_]+");
			
			for (int i=0; i<columnNames.length; i+=1)
			{
				Table column = table.getColumn(columnNames[i]);
				if (column != null)
					pk.getColumns().add(column);
			}
			pk.setTable(table);
			
			// When the statement had no ADD CONSTRAINT, constrDef starts at PRIMARY KEY, pkeyPos
			// is 0 and the name is empty, which buildConstraint replaces with the table name plus
			// "_PK".
			String cname = constrDef.substring(0, pkeyPos).trim();
			pk.setName(cname);
			table.getAttributes().add(pk);
			
			Constraint cons = buildConstraint(pk);
			if (! table.hasConstraint(cons))
				table.getConstraints().add(cons);
		}
		else
		{
			logger.error("Error! Unknown constraint type. \n" + defString);
		}
	}

	/**
	 * Copies a key's table and columns into a new ConstraintDefinition, wrapping each column in a
	 * ConstraintColumn; returns null for a null key or one without columns. An empty name becomes
	 * TABLE_PK for primary keys, for example "ORDERS_PK", and otherwise the table name plus a
	 * suffix formatted from the current time.
	 */
	private static final Constraint buildConstraint(TableConstraint constr)
	{		
		if (constr == null || constr.getColumns() == null || constr.getColumns().size() == 0)
			return null;

		Constraint def = new ConstraintDefinition();
		def.setTable(constr.getTable());

		List<Table> children = constr.getColumns();
		for (Table column : children)
		{
			ConstraintColumn ccol = new ConstraintColumn();
			ccol.setColumn(column);
			def.getColumns().add(ccol);
		}

		// embedded constraint may have a name
		if (constr.getName() != null && constr.getName().length() > 0)
			def.setName(constr.getName());

		// primary key gets a default name
		else if (constr instanceof PrimaryKey)
		{
			String pkname = constr.getTable().getName() + "_PK";
			def.setName(pkname);
		}
		else
			def.setName("" + constr.getTable().getName() + 
					String.format("_%03d", System.currentTimeMillis() << 6));

		/*
		 * Inherit key constraint properties
		 */
		if (constr instanceof PrimaryKey)
		{
			// Only primary keys are marked unique and primary; foreign keys keep the definition's
			// defaults.
			def.setUnique(true);
			def.setPrimary(true);
			def.setKind(1);
		}

		return def;		
	}

}
