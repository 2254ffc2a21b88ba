/*
 * Turns CREATE INDEX statements into Index objects attached to tables of a HintContext. prepare
 * pads each statement's punctuation with spaces, takes flags and the index name from the text
 * before the first paren, finds the table after ON, reads the key columns and an optional ORDER BY
 * ordering, then attaches the index. An unknown table is logged and the statement skipped; other
 * exceptions are logged before the next statement.
 */
package com.dranenex.sqllab.foundation.ddl2;

import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.IndexOrdering;
import com.dranenex.sqllab.foundation.constraint.Index;
import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.HintException;
import com.dranenex.sqllab.foundation.hint.SqlTypeParser;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.List;

public final class CreateIndexParser extends SqlTypeParser
{
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(DdlParser.class);
	
	private List<Relation> tables;
	private List<String> statements;

	protected CreateIndexParser(List<String> statements, HintContext db)
	{
		this.statements = statements;
		this.tables = db.getTables();
	}

	@Override
	public final void prepare()
	{
		for(int i = 0; i < statements.size(); i++)
		{
			String sqlStatement = statements.get(i);
			try
			{
				// Checked on the unpadded statement, so " INDEX " must already stand between
				// spaces.
				if(!sqlStatement.contains(" INDEX "))
				{
					throw new HintException("Unresolved Create Index statement.\n" + sqlStatement);
					
				}
				
				// Padding makes parens, commas and semicolons separate tokens, which
				// getIndexedTableName relies on when splitting on whitespace; all positions below
				// are taken from this padded text.
				sqlStatement = sqlStatement.replace("(", " ( ");
				sqlStatement = sqlStatement.replace(")", " ) ");
				sqlStatement = sqlStatement.replace(",", " , ");
				sqlStatement = sqlStatement.replace(";", " ; ");
				
				int indexParen = indexOfOpenParen(sqlStatement, 0);
				String header = sqlStatement.substring(0, indexParen);
				header = header.trim();
				// Both flags come from the header, the text before the first paren: UNIQUE
				// anywhere in it sets unique, and clustered holds only when the header ends with
				// ALL, after which ALL is removed from the name.
				boolean clustered = header.endsWith("ALL");
				boolean unique = header.contains("UNIQUE");
				// CREATE [UNIQUE] [CLUSTER] [ALL] INDEX indexName ON tableName (col1, col2, col3) ASC|DESC [DESCENDING];
				// CREATE [UNIQUE]			[UNCLUSTERED]							INDEX indexName ON tableName (col1, col2, col3);
				String syntaxStr = " INDEX ";
				int idx = sqlStatement.indexOf(syntaxStr);
				if(idx < 0)
				{
					throw new HintException("Unexpected Create Index statement.\n" + sqlStatement);
				}
				idx += syntaxStr.length();
				
				// In the "INDEX indexName ON tableName (...)" form the ON clause is cut off the name.
				String indexName = sqlStatement.substring(idx, indexParen).replaceAll("(^|\\s)ON\\s.*", "");
				indexName = indexName.trim();
				if(clustered)
				{
					indexName = indexName.replace("ALL", "");
					indexName = indexName.trim();
				}
				indexName = indexName.replace("\"", "");
				
				Index index = sessionConfig.createIndex();
				index.setName(indexName);
				index.setUnique(unique);
				
				
				// Table name.
		    	String fullName = getIndexedTableName(sqlStatement);
		    	String ownerName = qualifierOf(fullName);
		    	String tableName = stripQualifier(fullName);
		    	
		    	Relation table = findTable(ownerName, tableName);
		    	
		    	if(table == null)
		    	{
		    		logger.error("Can't find table '" + fullName + "'.\n" + sqlStatement);
		    		continue;
		    	}
		    	
		   		this.addIndexColumns(sqlStatement, table, index);
		   		
		   		// Ordering.
		   		
		   		String orderByStr = "ORDER BY ";
		   		
		   		int orderBy = sqlStatement.indexOf(orderByStr);
		   		// The ordering text is cut at an " ON " after it, or runs to the end when the ORDER BY
		   		// clause follows the ON clause.
		   		if(orderBy >= 0)
		   		{
		   			int indexOn = sqlStatement.indexOf(" ON ", orderBy);
		   			// For padded "ORDER BY VALUES ( K ) ON T ( A )" the ordering text is "VALUES (
		   			// K )" plus spaces, giving type VALUES and key column K; with no paren only
		   			// the type is set.
		   			String order = sqlStatement.substring(orderBy + orderByStr.length(), indexOn < 0 ? sqlStatement.length() : indexOn);	// VALUES | HASH (xxx)
		   			int indexOfOpen = indexOfOpenParen(order, 0);
		   			String orderType = null;
		   			Table orderKey = null;
		   			if(indexOfOpen < 0)
		   			{
		   				orderType = order.trim();
		   			}
		   			else
		   			{
		   				orderType = order.substring(0, indexOfOpen);	//VALUES | HASH
		   				
		   				// The whole text inside the paren is looked up as one column name.
		   				String keyStr = order.substring(indexOfOpen + 1, findClosingParen(order, indexOfOpen)).trim();
		   				orderKey = table.findColumn(keyStr);
		   				
		   				if(orderKey == null)
		   				{
		   					throw new HintException("Can't find column '" + keyStr + "' in Order By clause.\n" + sqlStatement);
		   				}
		   			}
		   			
		   			orderType = orderType.trim();
		   			
		   			IndexOrdering ordering = sessionConfig.createIndexOrdering();
		   			
		   			// Only VALUES and HASH, in any case, set the hash flag; another word leaves it
		   			// unset.
		   			if(orderType.equalsIgnoreCase("VALUES"))
		   			{
		   				ordering.setHash(false);
		   			}
		   			else if(orderType.equalsIgnoreCase("HASH"))
		   			{
		   				ordering.setHash(true);
		   			}
		   			
		   			if(orderKey != null)
		   			{
		   				ordering.getColumns().add(orderKey);
		   			}
		   			index.setOrdering(ordering);
		   		}
		   		
		   		// A unique index over exactly one column also marks that column unique.
		   		if(index.isUnique() && index.getColumns().size() == 1)
		   		{
		   			// Unique index on a single column.
		   			IndexColumn col = index.getColumns().get(0);
		   			col.getColumn().setUnique(true);
		   		}
		   		// Reached only when every lookup above succeeded, so a failed statement leaves no
		   		// partial index on the table.
		   		table.getConstraints().add(index);
		   		index.setTable(table);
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
	
	/**
	 * Returns the token after the first exact "ON", skipping a following "TEMPORARY", with double
	 * quotes removed. For example "ON TEMPORARY SALES.T ( A )" gives "SALES.T". Throws when no "ON"
	 * token exists.
	 */
	private static String getIndexedTableName(String sqlStatement) throws Exception
	{
		String[] elements = sqlStatement.split("[\\s]+");
		
		int idx = 0;
		
		for(; idx < elements.length; idx++)
		{
			if(elements[idx].equals("ON"))
			{
				break;
			}
		}
		
		if(idx >= elements.length)
		{
			throw new HintException("Can't find ON clause in the statement.\n" + sqlStatement);
		}
		
		idx++;
		if(elements[idx].equalsIgnoreCase("TEMPORARY"))
		{
			idx++;
		}
		
		return elements[idx].replace("\"", "");
	}
	
	private void addIndexColumns(String sql, Relation table, Index index) throws Exception
	{
		// Key columns are the trimmed comma-separated names in the first paren pair of the padded
		// statement; any unknown name throws and the index is not attached.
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
}
