/*
 * Entry point for reading DDL text: sorts each line by its leading keywords into per-kind lists,
 * then runs the table, ALTER and index parsers in that order over one shared HintContext. The
 * order matters because AlterParser and CreateIndexParser only look up relations, so they need
 * those made by DdlParser first. Macro statements are dropped and unmatched lines are logged.
 */
package com.dranenex.sqllab.foundation.ddl;

import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.hint.HintException;
import com.dranenex.sqllab.foundation.hint.HintReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DdlParser2 implements HintReader
{

	private static Logger logger = Logger.getLogger(DdlParser2.class);
	
	/**
	 * The single instance keeps the per-call lists in fields, and each parse call replaces them.
	 */
	private static HintReader instance = new DdlParser2();
	
	private List<String> tableStatements;
	private List<String> viewStatements;	
	private List<String> hashIndexStatements;
	private List<String> joinIndexStatements;			
	private List<String> indexStatements;
	private List<String> alterStatements;				
	private HintContext database;
	
	private DdlParser2()
	{
		/* enforce singleton */
	}

	/*********************************************
	 * Returns DdlParser instance.
	 *********************************************/
	public static HintReader getInstance()
	{
		return instance;
	}
	
	@Override
	public final HintContext parse(List<String> lines) 
	throws HintException
	{
		// Each call starts from a fresh context, so nothing carries over from a previous parse.
		database = new HintContext();
		
		tableStatements = new ArrayList<String>();
		viewStatements = new ArrayList<String>();
		hashIndexStatements = new ArrayList<String>();
		joinIndexStatements = new ArrayList<String>();
		alterStatements = new ArrayList<String>();		
		indexStatements = new ArrayList<String>();

		/*
		 * The reading itself
		 */
		if (lines != null && lines.size() != 0)
		{
			for (String line : lines)
			{
				// Collapsing whitespace, for example "CREATE\n  TABLE" into "CREATE TABLE", lets
				// the single-space prefix tests below match; the lists then receive the
				// upper-cased text.
				String statement = line.replaceAll("[\\s]+", " ").trim();
				line = statement.toUpperCase();

				// Hash and join indexes are tested before the general CREATE...INDEX case so they
				// never reach indexStatements, and a CREATE statement with " TABLE " goes to the
				// table list even if it also contains " INDEX ".
				if (line.startsWith("CREATE VIEW ") || line.startsWith("REPLACE VIEW ") || line.startsWith("CV "))
				{
					viewStatements.add(line);
				}
				else if (line.startsWith("CREATE MACRO ") || line.startsWith("REPLACE MACRO ") || line.startsWith("CM "))
				{
					/* Ignore macros */
					continue;
				}
				else if (line.startsWith("CREATE HASH INDEX"))
				{
					hashIndexStatements.add(line);
				}
				else if (line.startsWith("CREATE JOIN INDEX"))
				{
					joinIndexStatements.add(line);
				}
				else if (line.startsWith("CREATE ") && line.contains(" TABLE "))
				{
					tableStatements.add(line);
				}
				else if (line.startsWith("CREATE ") && line.contains(" INDEX "))
				{
					indexStatements.add(line);
				}
				else if (line.startsWith("ALTER "))
				{
					alterStatements.add(line);
				}
				else
					logger.error("Unresolved DDL Statement: " + line);
			}
		}

		
		/*
		 * Make the tables
		 */

		DdlParser tableParser = new DdlParser(tableStatements, this.database);
		// Builds the relations that the ALTER and index passes look up.
		tableParser.prepare();
		
		
		/*
		 * Alter the tables
		 */
		AlterParser alterParser = new AlterParser(alterStatements, database);
		alterParser.prepare();
		
		/*
		 * Create indices
		 */
		CreateIndexParser indexParser = new CreateIndexParser(indexStatements, database);
		indexParser.prepare();
		
		// The context now holds the tables with their keys, constraints and indexes added.
		return database;
	}

}
