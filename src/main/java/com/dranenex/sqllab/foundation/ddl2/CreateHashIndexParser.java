/*
 * Turns CREATE HASH INDEX statements into HashIndex objects attached to tables of a HintContext.
 * For each statement prepare reads the index name and an optional schema prefix, finds the table
 * after ON, then fills key columns, BY columns and the ORDER BY ordering in that order. The index
 * is added to its table only after all three steps succeed; an unknown table is logged and
 * skipped, and any other exception is logged before the next statement.
 */
package com.dranenex.sqllab.foundation.ddl2;

import com.dranenex.sqllab.foundation.schema.Schema;
import com.dranenex.sqllab.foundation.constraint.HashIndex;
import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.IndexOrdering;
import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.HintException;
import com.dranenex.sqllab.foundation.hint.SqlTypeParser;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.List;

public final class CreateHashIndexParser extends SqlTypeParser
{
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(DdlParser.class);
	
	private List<Relation> tables;
	private List<String> statements;

	protected CreateHashIndexParser(List<String> statements, HintContext db)
	{
		this.statements = statements;
		this.tables = db.getTables();
	}

	@Override
	public final void prepare()
	{
		for(int i = 0; i < statements.size(); i++)
		{
			try
			{
				String sqlIndex = statements.get(i);
				// This only logs; parsing goes on and stops below only when " HASH INDEX " itself
				// is missing.
				if(!sqlIndex.contains("CREATE HASH INDEX"))
				{
					logger.error("Unresolved Create Hash Index statement.\n" + sqlIndex);
				}
				
				String sqlStatement = sqlIndex;
				
				// CREATE HASH INDEX OrderIdx ON ORDERS (REGION,ORDERNO) FACTOR 6, 
				// ORDER ON DIMENSIONS ITEMTYPE,WIDTH,HEIGHT 
				// ORDER BY HASH(REGION,ORDERNO) 
				// GRANULARITY 6;
				String syntaxStr = " HASH INDEX ";
				int idx = sqlStatement.indexOf(syntaxStr);
				if(idx < 0)
				{
					throw new HintException("Unexpected Create Hash Index statement.\n" + sqlStatement);
				}
				idx += syntaxStr.length();
				int indexParen = indexOfOpenParen(sqlStatement, idx);
				
				// If there's a comma and the position is before the open paren, reset the position.
				int index = sqlStatement.indexOf(",");
				// The comma searched is the first anywhere in the statement; it shortens the name
				// only when it falls before the first paren after the index keyword.
				if(index >= 0 && index < indexParen)
				{
					indexParen = index;
				}
				
				String indexName = sqlStatement.substring(idx, indexParen);
				indexName = indexName.replace("\"", "");
				indexName = indexName.trim();
				
				// A dot splits a schema prefix from the name: "S.IDX" gives schema S and name IDX.
				String schemaName = null;
				index = indexName.indexOf(".");
				if(index >= 0)
				{
					schemaName = indexName.substring(0, index);
					indexName = indexName.substring(index + 1);
				}
				
				HashIndex hashIdx = sessionConfig.createHashIndex();
				
				hashIdx.setName(indexName);
				if(schemaName != null)
				{
					Schema schema = expressionFactory.createSchema();
					schema.setName(schemaName);
				}
				
				// Table name.
		    	String fullName = parseTableName(sqlStatement);
		    	String ownerName = qualifierOf(fullName);
		    	String tableName = stripQualifier(fullName);
		    	
		    	Relation table = findTable(ownerName, tableName);
		    	
		    	if(table == null)
		    	{
		    		logger.error("Can't find table '" + fullName + "'.\n" + sqlStatement);
		    		continue;
		    	}
		    	
		   		// Each of these throws on an unknown column, which leaves the index unattached
		   		// because setTable and the add to constraints come after.
		   		this.addColumns(sqlStatement, table, hashIdx);
		   		this.addOrderByColumns(sqlStatement, table, hashIdx);
		   		this.addOrdering(sqlStatement, table, hashIdx);
		   		
		   		hashIdx.setTable(table);	// Set the relationship between table and the index
		   		table.getConstraints().add(hashIdx);
			}
			catch(Exception e)
			{
				logger.error(e);
			}
		}
	}

	/**
	 * Case-insensitive match on owner and name where the first match wins; null when tableName is
	 * null or nothing matches.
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
	
	@Override
	protected final String parseTableName(String sql)
	{
		// Padding punctuation with spaces makes "ON ORDERS(REGION" split into ON, ORDERS, (, so
		// the token after ON is the bare table name. Only an exact uppercase ON counts; without
		// one, or with ON as the last token, null is returned.
		sql = sql.replace("(", " ( ");
		sql = sql.replace(")", " ) ");
		sql = sql.replace(",", " , ");
		sql = sql.replace(";", " ; ");
		
		String[] elements = sql.split("[\\s]+");	// Split on whitespace.
		
		for(int i = 0; i < elements.length; i++)
		{
			String ele = elements[i];
			if(ele.equals("ON") && i < elements.length-1)
			{
				ele = elements[i + 1];
				ele = ele.replace("\"", "");	// Quoted table name.
				return ele;
			}
		}
		return null;
	}
	
	private void addColumns(String sql, Relation table, HashIndex index) throws Exception
	{
		// Key columns come from the first paren pair of the statement, e.g. REGION and ORDERNO in
		// the sample; every name must exist in the table.
		int indexOfParen = indexOfOpenParen(sql, 0);
		int closeParenIdx = findClosingParen(sql, indexOfParen);

		String tableColumns = sql.substring(indexOfParen + 1, closeParenIdx);
		String[] cols = tableColumns.split(",");

		for(int i = 0; i < cols.length; i++)
		{
			String colName = cols[i].trim();
			Table col = table.findColumn(colName);
			
			if(col == null)
			{
				throw new HintException("Can't find column '" + colName + "' in table: " + table.getName() + ".\n" + sql);
			}
			
			IndexColumn indCol = sessionConfig.createIndexColumn();
			indCol.setColumn(col);
			
			index.getColumns().add(indCol);
		}
	}
	
	private void addOrderByColumns(String sql, Relation table, HashIndex index) throws Exception
	{
		// The "BY " position is searched with "ORDER BY " blanked out, then used on the original statement.
		String orderStr = "BY ";
		
		// replace only shortens text from the first ORDER BY onward, so any "BY " found before it
		// has the same position in the original; the sample statement has no other "BY ", so the
		// method returns without adding columns.
		int indexOfOrder = sql.replace("ORDER BY ", " ").indexOf(orderStr);
		if(indexOfOrder < 0)
		{
			return;
		}
		
		// The column list is the first paren pair after BY.
		int indexOfParen = indexOfOpenParen(sql, indexOfOrder);		
		int closeParenIdx = findClosingParen(sql, indexOfParen);
		
		String tableColumns = sql.substring(indexOfParen + 1, closeParenIdx);
		String[] cols = tableColumns.split(",");

		for(int i = 0; i < cols.length; i++)
		{
			String colName = cols[i].trim();
			Table col = table.findColumn(colName);
			
			if(col == null)
			{
				throw new HintException("Can't find column '" + colName + "' in the By clause.\n" + sql);
			}
			
			index.getByColumns().add(col);
		}
	}
	
	/**
	 * Sets the ordering of ORDER BY type(...), with its columns, on the index. Without ORDER BY it
	 * returns at once.
	 */
	private void addOrdering(String sql, Relation table, HashIndex index) throws Exception
	{
		// CREATE HASH INDEX OrderIdx ON ORDERS (REGION,ORDERNO) FACTOR 6, ORDER ON DIMENSIONS ITEMTYPE,WIDTH,HEIGHT 
		// ORDER BY HASH(REGION,ORDERNO) GRANULARITY 6;
		
		String orderStr = "ORDER BY ";
		int idx = sql.indexOf(orderStr);
		
		if(idx < 0)
		{
			return;
		}
		
		int indexParen = indexOfOpenParen(sql, idx);
		// Text between ORDER BY and the paren, e.g. "HASH" from "ORDER BY HASH(REGION,ORDERNO)"; a
		// word other than VALUES or HASH leaves setHash uncalled.
		String orderType = sql.substring(idx + orderStr.length(), indexParen); // HASH or VALUES
		
		// Setup hash value ordering.
		IndexOrdering ordering = sessionConfig.createIndexOrdering();
		
		if(orderType.trim().equalsIgnoreCase("values"))
		{
			ordering.setHash(false);
		}
		else if(orderType.trim().equalsIgnoreCase("hash"))
		{
			ordering.setHash(true);
		}
		
		int closeParenIdx = findClosingParen(sql, indexParen);
		
		// Ordering columns come from the same paren pair; for the sample they are REGION and
		// ORDERNO.
		String ordCols = sql.substring(indexParen + 1, closeParenIdx);
		String[] cols = ordCols.split(",");
		for(int i = 0; i < cols.length; i++)
		{
			String colName = cols[i].trim();
			Table col = table.findColumn(colName);
			
			if(col == null)
			{
				throw new HintException("Can't find column '" + colName + "' in Order By clause.\n" + sql);
			}
			
			ordering.getColumns().add(col);
		}
		index.setOrdering(ordering);
	}
}
