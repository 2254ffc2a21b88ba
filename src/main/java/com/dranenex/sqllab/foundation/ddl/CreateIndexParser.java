/*
 * Builds Index objects from CREATE INDEX statements and attaches them to relations already in the
 * HintContext. prepare upper-cases each statement and pads parentheses, commas and semicolons with
 * spaces. It then reads the UNIQUE and ALL flags and the index name from the text before the first
 * parenthesis, finds the table named after ON, and resolves the columns of the first parenthesised
 * list through addIndexColumns. A unique index on exactly one column also marks that column
 * unique.
 */
package com.dranenex.sqllab.foundation.ddl;

import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.Index;
import com.dranenex.sqllab.foundation.schema.Schema;
import com.dranenex.sqllab.foundation.hint.SqlTypeParser;
import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.List;

import org.apache.log4j.Logger;

final public class CreateIndexParser extends SqlTypeParser
{
	private static Logger logger = Logger.getLogger(DdlParser2.class);
	
	/**
	 * Relations built by earlier passes; indexes are only attached to relations found here.
	 */
	private List<Relation> tables;
	private List<String> indexStatements; 
		
	/********************************************************
	 * <i><b>Creates a new instance of Create Index Parser.</i></b><br>
	 * 
	 * @param idxStatements - a list of CREATE INDEX statements
	 * @param context - the context holding the tables loaded as a result of previous parsing<br>
	 ********************************************************/
	public CreateIndexParser(List<String> idxStatements, HintContext context)
	{		
		this.indexStatements = idxStatements;	
		this.tables = context.getTables();
	}

	@Override
	public final void prepare() 
	{
		for (int i = 0; i < indexStatements.size(); i++) 
		{
			String statement = indexStatements.get(i).toUpperCase();
			
			// Statements without a space-delimited INDEX keyword are logged and skipped.
			if (! statement.contains(" INDEX "))
			{
				statement = "Unresolved Create Index statement.\n" + statement;
				logger.error(statement);
				continue;
			}
			
			// Format statement to the convenient form
			String temp = statement.replace("(", " ( ");
			// Padding makes parentheses separate words, so "ON T(A)" becomes "ON T ( A )" and
			// extractTableName's whitespace split yields "T" on its own.
			String stat = temp.replace(")", " ) ").replace(",", " , ").replace(";", " ; ");
			boolean unique = false;
			
			Index index = null;

			// Extract ALL or Unique Options
			String option = null;
			// The text before the first parenthesis holds the keywords, the index name, ON and the
			// table name.
			int afterOption = indexOfOpenParen(stat, 0);
			option = stat.substring(0, afterOption).toUpperCase().trim();
			
			// all is set only when that prefix ends with ALL, and UNIQUE anywhere in the prefix
			// makes the index unique.
			boolean all = option.endsWith("ALL");
			unique = option.contains("UNIQUE");
			
			/*
			 * Extract index name
			 */
			int idx = stat.indexOf(" INDEX ");	// space before and after
			if (idx < 0)
			{
				logger.error("Unexpected Create Index statement.\n" + stat);
			}
			else
			{
				int nameStart = idx + " INDEX ".length();
				// The name runs from after INDEX to the first space: "CREATE UNIQUE INDEX IX1 ON T
				// ( A )" gives "IX1".
				String indexName = stat.substring(nameStart, afterOption).trim();
				if (indexName.indexOf(' ') != -1)
				{
					indexName = indexName.substring(0, indexName.indexOf(' '));
				}
				
				if (all)
				{
					// Every occurrence of ALL is removed from the name.
					indexName = indexName.replace("ALL", "").trim();
				}
				
				/*
				 * Build an index
				 */
				indexName = indexName.replace("\"", "");
				index = sessionConfig.createIndex();
				index.setName(indexName);
				index.setUnique(unique);
			}
			
			/*
			 * Create index columns
			 */
			String fullName = extractTableName(stat);
			String schema = qualifierOf(fullName);
			String tname = stripQualifier(fullName);
			Relation table = findTable(schema, tname);
			
			if (table == null)
			{
				logger.error("Can't find table '" + fullName + "'.\n" + stat);
				continue;
			}

			// Columns are resolved before the single-column unique check, which reads the resolved
			// list.
			addIndexColumns(stat, table, index);
			
			// Only a single-column unique index marks its column unique; a multi-column one marks
			// none.
			if (index.isUnique() && index.getColumns().size() == 1)
			{
				index.getColumns().get(0).getColumn().setUnique(true);
			}
			
			index.setTable(table);
			// An index that hasConstraint already reports is not added again.
			if (! table.hasConstraint(index))
				table.getConstraints().add(index);
		}
	}

	
	/**
	 * Unlike the lookup in AlterParser there is no fallback by bare name, so a schema written in
	 * the statement must match the relation's schema.
	 */
	private Relation findTable(String schemaName, String name)
	{
		Relation table = null;

		// Rule#0: Should not call this without parameters
		if (name == null)
			return null;

		for (int i=0; i<tables.size(); i++)
		{
			table = tables.get(i);
			
			Relation tmpl = itemFactory.createRelation();
			tmpl.setName(name);
			
			if (schemaName != null && schemaName.length() != 0)
			{
				Schema scheme = expressionFactory.createSchema();
				scheme.setName(schemaName);
				tmpl.setSchema(scheme);
			}

			if (tmpl.equals(table))
				return table;
		}

		return null;
	}
	
	/**
	 * Splits on whitespace and returns the word after ON, skipping a TEMPORARY keyword: "CREATE
	 * INDEX IX1 ON T ( A )" gives "T".
	 */
	private static String extractTableName(String statement)
	{
		int pos;
		String words[] = statement.split("[\\s]+");
		
		// Find ON
		for (pos = 0; pos < words.length; pos++)
		{
			if (words[pos].equals("ON"))
				break;
		}
		
		if (pos >= words.length) 
			logger.error("Can't find ON clause in the statement.\n" + statement);
		
		// Extract table name: it must follow ON
		pos += 1;
		
		// Let's check TEMPORARY keyword
		if (words[pos].equalsIgnoreCase("TEMPORARY"))
			pos += 1;
		
		return words[pos];
	}
	
	/**
	 * Reads the first parenthesised list of the padded statement and splits it on commas into
	 * column specs.
	 */
	private void addIndexColumns(String statement, Relation table, Index index)
	{
		String columns = null;
		int firstParen = indexOfOpenParen(statement, 0);
		int lastParen = findClosingParen(statement, firstParen);
		
		columns = statement.substring(firstParen + 1, lastParen);		
		String[] columnSpecs = columns.split(",");
		
		for (int j = 0; j < columnSpecs.length; j += 1)
		{
			int funPos = -1;
			String colspec = columnSpecs[j].trim();
			
			// strip the column name of double-quotes and parentheses
			colspec = colspec.replaceAll("\"", "");
			// A spec with a parenthesis keeps only the text before it.
			if ((funPos = indexOfOpenParen(colspec, 0)) > 0)
				colspec = colspec.substring(0, (funPos)).trim();
			// An order such as "A DESC" is cut to A as well.
			if ((funPos = colspec.indexOf(' ')) > 0)
				colspec = colspec.substring(0, funPos);
			
			// Let's find the column among previously created
			Table col = table.getColumn(colspec);
			// An unknown column is logged and left out, so the index can end up with fewer columns
			// than written.
			if (col == null)
			{
				logger.error("Can't find column '" + colspec + "' in table: " + table.getName() + ".\n" + statement);
				continue;
			}

			IndexColumn ixcol = sessionConfig.createIndexColumn();
			ixcol.setColumn(col);		
			
			index.getColumns().add(ixcol);
		}
	}

}
