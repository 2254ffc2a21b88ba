/*
 * Turns an SQL string into a Statement. The text is lexed case-insensitively and parsed from the
 * grammar's root rule, and the parse tree is walked by one QueryTreeBuilder that the instance
 * keeps for its lifetime. Relation definitions given to setDefinitions go to that same builder, so
 * they are in place for every later parse call on this instance.
 */
package com.dranenex.sqllab.foundation.builder;

import com.dranenex.sqllab.foundation.ast.Statement;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.builder.grammar.SqlGrammarParser;
import com.dranenex.sqllab.foundation.builder.grammar.SqlLexer;
import com.dranenex.sqllab.foundation.utils.Config;

import java.util.List;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTree;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class SqlParser
{
        static
        {
                // Runs once when the class loads, before the logger below is used, and reads log4j
                // settings from a path relative to the working directory.
                PropertyConfigurator.configure("config/log4j.properties");
        }

        private static Logger logger = Logger.getLogger(SqlParser.class);

        /* **********************************
         * Variables
         * ================================== */
        private QueryTreeBuilder visitor = null;

        /* **********************************
         * Constructors
         * ================================== */
        public SqlParser(Config p_configuration)
        {
                visitor = new QueryTreeBuilder();
        }

        /* **********************************
         * Operations
         * ================================== */
        public final void setDefinitions(final List<Relation> p_definitions)
        {
                this.visitor.indexTables(p_definitions);
        }

        public final Statement parse(final String p_query)
        {
                final CharStream	in = CharStreams.fromString(p_query);
                final SqlLexer lexer = new SqlLexer(new CaseInsensitiveCharStream(in));
                final CommonTokenStream stream = new CommonTokenStream(lexer);
                final SqlGrammarParser parser = new SqlGrammarParser(stream);
                // root() is the grammar's start rule; the debug line prints the tree in LISP form,
                // using the parser's rule names.
                final ParseTree parseTree = parser.root();
                logger.debug(parseTree.toStringTree(parser));
                // SELECT, UPDATE and DELETE statements are all handed on as Statement.
                return (Statement) visitor.visit(parseTree);
        }
}
