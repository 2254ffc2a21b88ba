/*
 * Applies ALTER TABLE statements to the table models held by a HintContext. prepare takes the
 * statements in list order and sends each one to a branch by the first keyword it contains:
 * FOREIGN KEY builds a ForeignKey linking two tables, PARTITION BY hands the partition clause to a
 * HintApplier, and ADD CONSTRAINT goes to addConstraint. Every branch resolves owner and table
 * names through findTable against the list read in the constructor. A failure in one statement is
 * logged and the loop moves on, so later statements are still applied.
 */
package com.dranenex.sqllab.foundation.ddl2;

import com.dranenex.sqllab.foundation.constraint.CheckConstraint;
import com.dranenex.sqllab.foundation.constraint.CheckOption;
import com.dranenex.sqllab.foundation.constraint.ForeignKey;
import com.dranenex.sqllab.foundation.constraint.PrimaryKey;
import com.dranenex.sqllab.foundation.constraint.UniqueConstraint;
import com.dranenex.sqllab.foundation.hint.HintApplier;
import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.HintException;
import com.dranenex.sqllab.foundation.hint.SqlTypeParser;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.List;

public final class AlterTableParser extends SqlTypeParser
{
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(DdlParser.class);
	
	private List<String> statements;
	/**
	 * Relations read from the context; the constraints built here are added to the objects in this
	 * list.
	 */
	private List<Relation> tables;
	private HintContext contextDb; 
	
	protected AlterTableParser(List<String> statements, HintContext db)
	{
		this.statements = statements;
		this.contextDb = db;
		this.tables = contextDb.getTables();		
	}

	@Override
	public final void prepare()
	{
		//ALTER TABLE $TABLENAME_$MONTH.* PARTITION BY RANGE(TIME) INTERVAL (00:00:00 $MONTH.01.$YEAR) (STARTING [$BEGIN_YEAR]);
		//ALTER TABLE OrderHistory PARTITION BY RANGE (date) (PARTITION P200501 VALUES LESS THAN (DATE '2005-02-01'),
		for (int i = 0; i < statements.size(); i++)
		{
			String sqlAlter = statements.get(i);
			try
			{
				// FOREIGN KEY is tested before ADD CONSTRAINT because a named foreign key contains
				// both; in the other order it would reach addConstraint, which has no foreign-key
				// branch.
				if(sqlAlter.contains("FOREIGN KEY"))
				{
					String fullName = parseTableName(sqlAlter);
					String ownerName = qualifierOf(fullName);
					String tableName = stripQualifier(fullName);
					
					Relation table = findTable(ownerName, tableName);
					
		    		if(table == null)
		    		{
		    			throw new HintException("Can't fin table: " + fullName + ".\n" + sqlAlter);
		    		}
		    		
		    		// Default name when the statement gives none, e.g. ORDERS becomes ORDERS_FK.
		    		String constraintName = tableName + "_FK";
		    		CheckOption withCheck = CheckOption.NONE;
		    		
		    		String constraintKeyword = "ADD CONSTRAINT";
					int startPos = sqlAlter.indexOf(constraintKeyword);
					String constrDef = sqlAlter;
					// When a name is given, constrDef is cut to start at it, so later paren
					// searches skip the table name. For "ADD CONSTRAINT FK_O FOREIGN KEY (A)
					// REFERENCES P(B)" the name is FK_O and constrDef becomes "FK_O FOREIGN KEY
					// (A) REFERENCES P(B)".
					if(startPos > 0)
					{
						// Parse for constraint name.
						String subString = constrDef.substring(startPos + constraintKeyword.length());
						subString = subString.trim();
						
						int idx = subString.indexOf(" ");
						constraintName = subString.substring(0, idx);
						constrDef = subString;
					}
					
					// The option text is removed from constrDef so that only the column lists and
					// the REFERENCES part are left to parse.
					if(sqlAlter.contains("WITH NO CHECK OPTION"))
					{
						withCheck = CheckOption.NO_CHECK;
						constrDef = constrDef.replace("WITH NO CHECK OPTION", "");
					}
					else if(sqlAlter.contains("WITH CHECK OPTION"))
					{
						withCheck = CheckOption.CHECK;
						constrDef = constrDef.replace("WITH CHECK OPTION", "");
					}
					
					// (COL1,COL2) REFERENCES xxTable(COL1, COL2)
					int indexOfParen = indexOfOpenParen(constrDef, 0);
					// The first paren pair in constrDef holds the child columns; in the example
					// above fkColumns is "A".
					int closeParenIdx = findClosingParen(constrDef, indexOfParen); 
					String fkColumns = constrDef.substring(indexOfParen + 1, closeParenIdx).trim();
					
					String referenceClause = "REFERENCES ";
					int pos = constrDef.indexOf(referenceClause);
					// Everything after REFERENCES, e.g. "P(B)": the text before its first paren is
					// the parent table P and the text inside it is the referenced list B.
					String parentSection = constrDef.substring(pos + referenceClause.length()).trim();
					indexOfParen = indexOfOpenParen(parentSection, 0);
					String tableDefStr = parentSection.substring(0, indexOfParen).trim();
					
					String parentOwner = qualifierOf(tableDefStr);
					String parentTableName = stripQualifier(tableDefStr);

		    		Relation parentTable = findTable(parentOwner, parentTableName);
		    		if(parentTable == null)
		    		{
		    			throw new HintException("Can't find parent table: " + parentTableName + ".\n" + sqlAlter);
		    		}
					String pkColumns = parentSection.substring(indexOfParen + 1, findClosingParen(parentSection, indexOfParen)).trim();
					
					ForeignKey fk = sessionConfig.createForeignKey();
					fk.setName(constraintName);
					fk.setTable(table);
					fk.setReferenced(parentTable);
					fk.setCheckOption(withCheck);
					
					// Columns pair up by position, first child column with first parent column, so
					// both lists must have the same count.
					String[] cols = fkColumns.split(",");
					String[] pkc = pkColumns.split(",");
					
					if(cols.length != pkc.length)
					{
						throw new HintException("Syntax Error in ALTER query. The number of foreign keys does not equal to the number of referenced keys." + "\n" + sqlAlter);
					}
					
					// Setup the relationships for the table.
					for(int j = 0; j < cols.length; j++)
					{
						Table col = table.findColumn(cols[j]);
						Table pkCol = parentTable.findColumn(pkc[j]);
						
						if(col == null || pkCol == null)
						{
							throw new HintException("Error in ALTER query. Cann't find column: " + cols[j] + " or " + pkc[j]);
						}
						fk.getColumns().add(col);
						fk.getReferencedColumns().add(pkCol);
					}
					
					// The key is registered on both sides: among the child table's attributes and
					// among the parent's referencing keys.
					table.getAttributes().add(fk);
					parentTable.getReferencingKeys().add(fk);
				}
				else if(sqlAlter.contains("PARTITION BY"))
				{
					String fullName = parseTableName(sqlAlter);
					String ownerName = qualifierOf(fullName);
					String tableName = stripQualifier(fullName);
					
					Relation table = findTable(ownerName, tableName);
					
		    		if(table == null)
		    		{
		    			throw new HintException("No table exists for ALTER query: " + fullName  + "\n" + sqlAlter);
		    		}
		    		
		    		// ALTER TABLE $TABLENAME_$MONTH.* PARTITION BY RANGE(TIME) INTERVAL (00:00:00 $MONTH.01.$YEAR) (STARTING [$BEGIN_YEAR]);
		    		String partitionClause = getPartitionClause(sqlAlter);
		    		
		    		// The clause is the text inside the first paren pair after PARTITION BY; for
		    		// "PARTITION BY RANGE (date) (PARTITION ...)" it is "date", which the
		    		// HintApplier receives together with the table.
		    		HintApplier applier = new HintApplier(table, partitionClause);
		    		applier.prepare();
				}
				else if(sqlAlter.contains("ADD CONSTRAINT"))
				{
					// e.g. ALTER TABLE SALES.Orders WITH CHECK ADD CONSTRAINT [CK_Orders] CHECK  (([status] IN ([Y],[N]))
					addConstraint(sqlAlter);
				}
				else
				{
					throw new HintException("Unresolved Alter query\t" + sqlAlter);
				}
			}
			catch(Exception e)
			{
				// Any exception, from parsing or lookup, is logged here and the next statement is
				// processed; the model keeps whatever earlier statements added.
				logger.error(e);
			}
		}
	}

	/**
	 * Linear search, case-insensitive on both owner and name, returning the first match. A null
	 * tableName skips the loop and a null ownerName matches nothing, so either gives null.
	 */
	private Relation findTable(String ownerName, String tableName)
	{
		Relation table = null;
		for(int j = 0; tableName != null && j < this.tables.size(); j++)
		{
			// Find the table model.
			Relation rdr = this.tables.get(j);
			String owner = rdr.getOwner().getName(); 
			String name = rdr.getName();
			
			if(owner.equalsIgnoreCase(ownerName) && name.equalsIgnoreCase(tableName))
			{
				table = rdr;
				break;
			}
		}
		return table;
	}

	/**
	 * Scans forward from just after PARTITION BY to the first '(' and returns the trimmed text up
	 * to its matching ')', so keywords such as RANGE before the paren are skipped.
	 */
	private String getPartitionClause(String sqlAlter) throws Exception
	{
		// ALTER TABLE $TABLENAME_$MONTH.* PARTITION BY RANGE(TIME) INTERVAL (00:00:00 $MONTH.01.$YEAR) (STARTING [$BEGIN_YEAR]);
		String pattern = "PARTITION BY";
		int idx = sqlAlter.indexOf(pattern);
		
		if(idx < 0)
		{
			throw new HintException("Unexpected Partition\t" + sqlAlter);
		}
		
		idx += pattern.length();
		
		do
		{
			if(sqlAlter.charAt(idx) == '(')
			{
				int index = idx;
				int indexClose = findClosingParen(sqlAlter, index);
				return sqlAlter.substring(index + 1, indexClose).trim();
			}
			else
			{
				idx++;
			}
		}
		while(idx < sqlAlter.length());
		
		// Reached when text follows PARTITION BY but holds no '('.
		throw new HintException("No '(' found in PARTITION clause\t" + sqlAlter);
	}

	/**
	 * Adds one CHECK, UNIQUE or PRIMARY KEY constraint to the named table. The keywords are tested
	 * in that order, CHECK only after ADD CONSTRAINT so that a WITH CHECK before it does not count,
	 * and any other kind throws.
	 */
	private void addConstraint(String sqlAlter) throws Exception
	{
		// e.g. ALTER TABLE SALES.Orders WITH CHECK ADD CONSTRAINT [CK_Orders] CHECK  (([status] IN ([Y],[N]))
		String fullName = parseTableName(sqlAlter);
		String ownerName = qualifierOf(fullName);
		String tableName = stripQualifier(fullName);
		
		Relation table = findTable(ownerName, tableName);
		
		if(table == null)
		{
			throw new HintException("Can't find table: " + fullName + ".\n" + sqlAlter);
		}		
		
		int idx = -1;
		
		String pattern = "ADD CONSTRAINT";
		idx = sqlAlter.indexOf(pattern) + pattern.length();
		if(idx < 0)
		{
			throw new HintException("Error! Unexpected ADD CONSTRAINT statement.\n" + sqlAlter);
		}
		
		String constraintDef = sqlAlter.substring(idx).trim(); // [CK_Orders] CHECK  (([status] IN ([Y],[N]))
											
		// The first paren pair of the definition delimits the CHECK condition or the UNIQUE or
		// PRIMARY KEY column list.
		int indexOfParen = indexOfOpenParen(constraintDef, 0);
		int closeParenIdx = findClosingParen(constraintDef, indexOfParen); 
		
		if(constraintDef.contains(" CHECK"))
		{
			CheckConstraint cc = sessionConfig.createCheckConstraint();
			int indexCheck = constraintDef.indexOf("CHECK");
			
			String condition = constraintDef.substring(indexOfParen + 1, closeParenIdx);

			
			table.getAttributes().add(cc);
		}
		else if(sqlAlter.contains(" UNIQUE"))
		{
			UniqueConstraint uc = sessionConfig.createUniqueConstraint();
			int indexUnique = constraintDef.indexOf("UNIQUE");
			
			String tableColumns = constraintDef.substring(indexOfParen + 1, closeParenIdx);
			// Splits on any run of characters other than letters, digits and underscore, so
			// brackets, quotes, commas and spaces all separate names; "[A], [B]" gives "", "A",
			// "B". Pieces that findColumn does not match are skipped without error.
			String[] cols = tableColumns.split("[^a-zA-Z0-9_]+");
			for(int i = 0; i < cols.length; i++)
			{
				Table column = table.findColumn(cols[i]);
				if(column != null)
				{
					uc.getColumns().add(column);
				}
			}
			uc.setTable(table);
			// The name is the text before UNIQUE with brackets kept: "[UQ_X] UNIQUE (A)" gives
			// "[UQ_X]".
			uc.setName(constraintDef.substring(0, indexUnique).trim());
			
			table.getAttributes().add(uc);
		}
		else if(sqlAlter.contains(" PRIMARY KEY"))
		{
			PrimaryKey pk = sessionConfig.createPrimaryKey();
			int indexPK = constraintDef.indexOf("PRIMARY KEY");
			
			String tableColumns = constraintDef.substring(indexOfParen + 1, closeParenIdx);
			String[] cols = tableColumns.split("[^a-zA-Z0-9_]+");
			for(int i = 0; i < cols.length; i++)
			{
				Table column = table.findColumn(cols[i]);
				if(column != null)
				{
					pk.getColumns().add(column);
				}
			}
			pk.setTable(table);
			// Same rule as for UNIQUE: the text before PRIMARY KEY, e.g. "[PK_O]".
			pk.setName(constraintDef.substring(0, indexPK).trim());
			
			table.getAttributes().add(pk);
		}
		else // TODO Add more constraints
		{
			throw new HintException("Error! Unknown constraint type. \n" + sqlAlter);
		}
	}
}
