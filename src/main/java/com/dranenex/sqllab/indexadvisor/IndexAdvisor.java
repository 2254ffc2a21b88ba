/*
 * Recommends secondary indexes for SQL statements using the tables declared in DDL and,
 * optionally, live statistics. loadStatsAndDDL must run first: it fills baseTableList, which the
 * SQL parser, the candidate finder, dedupWithExisted and printCandidates all read. Each statement
 * is uppercased, parsed and rewritten, then passed through candidate finding and two filter
 * passes. The index generator turns the surviving candidates into Constraint objects, and
 * redundant ones on the same table are pruned. Depending on the config, results are then
 * deduplicated against existing constraints, validated by a server-backed advisor and written to a
 * .sql file.
 */
package com.dranenex.sqllab.indexadvisor;

import com.dranenex.sqllab.foundation.hint.HintContext;
import com.dranenex.sqllab.foundation.ddl.DdlParser2;
import com.dranenex.sqllab.foundation.ddl2.DdlParser;
import com.dranenex.sqllab.foundation.ast.StatementNode;
import com.dranenex.sqllab.foundation.ast.generator.SqlGenerator;
import com.dranenex.sqllab.foundation.builder.SqlParser;
import com.dranenex.sqllab.foundation.statistics.IndexStatistics;
import com.dranenex.sqllab.foundation.utils.Config;
import com.dranenex.sqllab.foundation.utils.FileUtils;
import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;
import com.dranenex.sqllab.foundation.utils.connector.CachedDatabase;
import com.dranenex.sqllab.foundation.utils.loader.ConfigLoader;
import com.dranenex.sqllab.foundation.utils.loader.DdlLoader;
import com.dranenex.sqllab.foundation.utils.loader.QueryLoader;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.statistics.histogram.HistogramCollector;
import com.dranenex.sqllab.indexadvisor.generator.IndexGenerator;
import com.dranenex.sqllab.indexadvisor.generator.RandomIndexGenerator;
import com.dranenex.sqllab.indexadvisor.analysis.QueryAnalyzer;
import com.dranenex.sqllab.indexadvisor.analysis2.CandidateFinder;
import com.dranenex.sqllab.indexadvisor.analysis2.IndexAdvisorImpl;
import com.dranenex.sqllab.indexadvisor.analysis2.IndexCandidate;
import com.dranenex.sqllab.indexadvisor.analysis2.StatementColumns;
import com.dranenex.sqllab.indexadvisor.advisor.AbstractIndexAdvisor;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class IndexAdvisor {

    private Config config;
    private SqlParser sqlparser;
    private CandidateFinder candidateFinder;
    private IndexGenerator indexCreator;

    /**
     * Stays null until loadStatsAndDDL or setBaseTableList assigns it, so the methods that loop
     * over it depend on one of those running first.
     */
    private List<Relation> baseTableList = null;
    /**
     * Filled by loadStatsAndDDL only for a mysql server in online stats mode; in every other case
     * it stays null unless the setter is used.
     */
    private Map<String, IndexStatistics> statsList;

    /**
     * Replaced by whatever the QueryLoader returns each time the no-argument recommendIndexes
     * runs.
     */
    private Map<String, String> queries;
    private static Logger logger;

    static {
        // Runs once at class load, before the logger is fetched; the path is relative, so it
        // resolves against the process working directory.
        PropertyConfigurator.configure(
            "config/log4j.properties");
        logger = Logger.getLogger(IndexAdvisor.class);
    }

    /**
     * Builds the Config from the named file, then creates the same collaborators as the Config
     * constructor.
     */
    public IndexAdvisor(String configFilename) {
        this.config = null;
        this.sqlparser = null;
        this.candidateFinder = null;
        this.indexCreator = null;
        ConfigLoader loader = new ConfigLoader(configFilename);
        this.config = loader.loadConfig();
        sqlparser = new SqlParser(config);
        candidateFinder = new IndexAdvisorImpl();
        indexCreator = new RandomIndexGenerator();
    }

    /**
     * Uses the given config as is; the parser, candidate finder and random index generator are new
     * for each instance.
     */
    public IndexAdvisor(Config config) {
        this.config = config;
        sqlparser = new SqlParser(config);
        candidateFinder = new IndexAdvisorImpl();
        indexCreator = new RandomIndexGenerator();
    }

    /**
     * @return The list of base tables
     */
    public List<Relation> getBaseTableList() {
        return baseTableList;
    }

    /**
     * @param baseTableList the list of base tables
     */
    public void setBaseTableList(List<Relation> baseTableList) {
        this.baseTableList = baseTableList;
    }

    /**
     * @return The statistics list
     */
    public Map<String, IndexStatistics> getStatsList() {
        return statsList;
    }

    /**
     * @param statsList The statistics list
     */
    public void setStatsList(Map<String, IndexStatistics> statsList) {
        this.statsList = statsList;
    }

    /**
     * @return Statement list
     */
    public Map<String, String> getQueries() {
        return queries;
    }

    /**
     * @param queries the statement list
     */
    public void setQueries(Map<String, String> queries) {
        this.queries = queries;
    }

    /**
     * Load DDL from the given config and scanning the DDL
     * Then load statistics from the given DBMS if it supports
     */
    public void loadStatsAndDDL() {
        HintContext hintContext = null;
        try {
            DdlLoader ddlLoader = new DdlLoader(config);
            ServerInfo server = config.getServer();
            // Only a teradata server gets the DdlParser factory parser; mysql, postgres and every
            // other type use the DdlParser2 singleton.
            if (server.type.equals("mysql") ||
                server.type.equals("postgres")) {
                hintContext = DdlParser2.getInstance().parse(ddlLoader.loadDdl());
            } else if (server.type.equals("teradata")) {
                hintContext = DdlParser.create().parse(ddlLoader.loadDdl());
            } else {
                hintContext = DdlParser2.getInstance().parse(ddlLoader.loadDdl());
            }
        } catch (Exception ex) {
            // Only the message is logged, and execution carries on into the finally block.
            logger.error(ex.getMessage());
        } finally {
            // The parsed tables go to both the SQL parser and the candidate finder, so column
            // references in later statements resolve against the same definitions.
            baseTableList = hintContext.getTables();
            sqlparser.setDefinitions(baseTableList);
            candidateFinder.applyConfig(baseTableList);
        }
        // Live histograms are gathered only when both conditions hold; otherwise candidate finding
        // runs without statistics.
        if (config.getServer().getType().equals("mysql") &&
            config.getStatsMode().equals("online")) {
            try {
                CachedDatabase connector = new CachedDatabase(config.getServer());
                HistogramCollector collector =
                    new HistogramCollector(connector,
                    config.getDatabaseList());
                // Histograms come from the databases listed in the config, for the tables parsed
                // above.
                statsList = collector.collectStatistics(baseTableList);
                connector.close();
                candidateFinder.loadStatistics(statsList);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Entry of recommending indexes
     * @return candidate indexes
     */
    public List<Constraint> recommendIndexes() {
        List<Constraint> candidateIndexes = null;
        QueryLoader qLoader = new QueryLoader(config);
        // The loaded statements are kept in the field, so getQueries reflects the last run.
        this.queries = qLoader.loadQueries();
        try {
            // In single mode each statement is advised on its own and no result file is written;
            // any other mode treats all statements as one workload.
            if (config.getExecMode().equalsIgnoreCase("single")) {
                candidateIndexes = recommendIndexes4SingleQuery(queries);
            } else {
                candidateIndexes = recommendIndexes4Workload(queries);
                // Here validation runs even when the candidate list is empty, unlike the map-based
                // overload.
                if (config.getValidate().equalsIgnoreCase("true")) {
                    candidateIndexes = validateIndexes(queries, candidateIndexes);
                }
                printCandidates(candidateIndexes);
            }
        } catch (IOException ex) {
            logger.error("Failure in recommend indexes", ex);
        }
        return candidateIndexes;
    }

    /**
     * Entry of recommending indexes
     * @param queries the SQL statements keyed by file name
     * @return candidate indexes
     */
    public List<Constraint> recommendIndexes(Map<String, String> queries) {
        List<Constraint> candidateIndexes = null;
        try {
            if (config.getExecMode().equalsIgnoreCase("single")) {
                candidateIndexes = recommendIndexes4SingleQuery(queries);
            } else {
                candidateIndexes = recommendIndexes4Workload(queries);
                // Validation is skipped for an empty list, such as the empty list that
                // recommendIndexes4Workload returns when there are no queries.
                if (candidateIndexes.size() > 0 &&
                    config.getValidate().equalsIgnoreCase("true")) {
                    candidateIndexes = validateIndexes(queries, candidateIndexes);
                }
                printCandidates(candidateIndexes);
            }
        } catch (IOException ex) {
            logger.error("Failure in recommend indexes", ex);
        }
        return candidateIndexes;
    }


    private List<Constraint> recommendIndexes4Workload(Map<String, String> queries)
        throws IOException {
        // An empty map returns an immutable empty list, so callers must not add to the result.
        if (queries.size() == 0) {
            logger.info("No queries to analyze");
            return Collections.emptyList();
        }
        List<StatementColumns> fullList = new ArrayList<>();
        for (String file : queries.keySet()) {
            // Only a backslash counts as the separator, so the logged name keeps that leading
            // backslash, and names that use forward slashes are logged in full.
            int pos = file.lastIndexOf('\\');
            if (pos >= 0) {
                logger.info(file.substring(pos));
            } else {
                logger.info(file);
            }
            try {
                // Text is uppercased before parsing; identifier matching downstream therefore sees
                // uppercase names.
                String statement = queries.get(file).toUpperCase();
                StatementNode astRoot =
                    (StatementNode)sqlparser.parse(statement);
                StatementNode beforeFilter = QueryAnalyzer.rewriteStatement(astRoot);
                List<StatementColumns> candidateIndexes =
                    candidateFinder.findCandidates(beforeFilter);
                fullList.addAll(candidateIndexes);
            } catch (Exception ex) {
                logger.error("error", ex);
            }
        }
        // Candidates from every statement are pooled before filtering, so the two filter passes
        // (arguments 1 and 2) see the whole workload; their results are concatenated.
        List<IndexCandidate> indexCandidates = candidateFinder.filterCandidates(fullList, 1);
        indexCandidates.addAll(candidateFinder.filterCandidates(fullList, 2));
        List<Constraint> beforeMerge = indexCreator.generateIndexes(indexCandidates);
        logger.info("Before merge, there are " + beforeMerge.size() + " indexes");
        beforeMerge.forEach(index -> logger.info(index.toSql()));
        // Merging drops indexes made redundant by others on the same table; the counts logged
        // before and after show how many were removed.
        List<Constraint> indexes = QueryAnalyzer
            .pruneRedundantByTable(beforeMerge);
        logger.info("after merge, there are " + indexes.size() + " indexes");
        indexes.forEach(index -> logger.info(index.toSql()));
        if (config.getDedupExistingFlag().equalsIgnoreCase("true")) {
            indexes = dedupWithExisted(indexes);
        }
        return indexes;
    }

    /**
     * Before asking the advisor for advice, the server-backed advisor explains every query; only
     * the keys of the returned map survive as candidates.
     */
    private List<Constraint> validateIndexes(Map<String, String> queries,
        List<Constraint> candidates) {
        logger.info("after dedup, there are " + candidates.size() + " indexes");
        try {
            AbstractIndexAdvisor advisor = QueryAnalyzer.createAdvisor(config.getServer());
            advisor.explainQueries(queries);
            Map<Constraint, ?> before = advisor.advise(candidates, queries);
            candidates = new ArrayList<>(before.keySet());
        } catch (SQLException ex) {
            logger.error("Exception when validating the candidate indexes", ex);
        }
        logger.info("after validation, there are " + candidates.size() + " indexes");
        candidates.forEach(index -> logger.info(index.toSql()));
        return candidates;
    }

    /**
     * Removes each candidate that some existing constraint on the same table covers; the list
     * passed in is modified and returned.
     */
    private List<Constraint> dedupWithExisted(List<Constraint> candidates) {
        List<Constraint> removed = new ArrayList<>();
        for (Constraint candidate : candidates) {
            for (Relation table : baseTableList) {
                // Only a table that equals the candidate's table is searched; constraints on other
                // tables cannot cover it.
                if (!candidate.getTable().equals(table)) {
                    continue;
                }
                for (Constraint constraint : table.getConstraints()) {
                    if (constraint.covers(candidate)) {
                        removed.add(candidate);
                        // One covering constraint is enough, so the scan of that table stops here.
                        break;
                    }
                }
            }
        }
        // Removal happens after the loops, which avoids modifying the list while it is being
        // iterated.
        candidates.removeAll(removed);
        return candidates;
    }

    private List<Constraint> recommendIndexes4SingleQuery(Map<String, String> queries)
        throws IOException {
        List<Constraint> candidateIndexes = null;
        List<Constraint> finalCandidates = new ArrayList<>();
        AbstractIndexAdvisor advisor = null;
        // The validator is created once and reused for every statement in the loop.
        if (config.getValidate().equalsIgnoreCase("true")) {
            try {
                advisor = QueryAnalyzer.createAdvisor(config.getServer());
            } catch (SQLException ex) {
                logger.error("Exception when create the validator", ex);
            }
        }
        for (String file : queries.keySet()) {
            int pos = file.lastIndexOf('\\');
            if (pos >= 0) {
                logger.info(file.substring(pos));
            } else {
                logger.info(file);
            }
            logger.info(queries.get(file));
            String statement = queries.get(file).toUpperCase();
            StatementNode astRoot =
                (StatementNode)sqlparser.parse(statement);
            SqlGenerator generator =
                new SqlGenerator("OFF", "TEXT");
            StatementNode beforeFilter = QueryAnalyzer.rewriteStatement(astRoot);
            logger.debug(generator.generate(beforeFilter));
            List<StatementColumns> found =
                candidateFinder.findCandidates(beforeFilter);
            // Unlike the workload path, filtering sees only this statement's candidates, so the
            // result for one statement does not depend on the others.
            List<IndexCandidate> indexCandidates = candidateFinder.filterCandidates(found, 1);
            indexCandidates.addAll(candidateFinder.filterCandidates(found, 2));
            List<Constraint> beforeMerge = indexCreator.generateIndexes(indexCandidates);
            logger.info("before merge");
            beforeMerge.forEach(index -> logger.info(index.toSql()));
            candidateIndexes = QueryAnalyzer
            .pruneRedundantByTable(beforeMerge);
            logger.info("after merge");
            candidateIndexes.forEach(index -> logger.info(index.toSql()));
            if (config.getDedupExistingFlag().equalsIgnoreCase("true")) {
                candidateIndexes = dedupWithExisted(candidateIndexes);
            }
            logger.info("after dedup, there are " + candidateIndexes.size() + " indexes");
            candidateIndexes.forEach(index -> logger.info(index.toSql()));
            if (config.getValidate().equalsIgnoreCase("true")) {
                // The validator receives a one-entry map holding only this file and its uppercased
                // text, so each statement is validated in isolation.
                Map<String, String> one = new HashMap<>();
                one.put(file, statement);
                Map<Constraint, ?> before = advisor.advise(candidateIndexes, one);
                candidateIndexes = new ArrayList<>(before.keySet());
            }
            // Results from all statements are simply appended, so the same index can appear once
            // for each statement that produced it.
            finalCandidates.addAll(candidateIndexes);
        }
        return finalCandidates;
    }

    private void printCandidates(List<Constraint> candidateIndexes) throws IOException {
        // A value ending in .sql is used as the output file itself; otherwise it is treated as a
        // folder, so "out" becomes "out/index.sql".
        String fileName = config.getResultFolder();
        if (!fileName.endsWith(".sql")) {
            fileName = fileName.concat("/").concat("index.sql");
        }
        // The first write passes false for appending, which starts the file anew; every later
        // write appends.
        FileUtils.writeTextLine(
            "/****************************************************************\\", fileName, false);
        FileUtils.writeTextLine(
            " *                                                               *", fileName, true);
        FileUtils.writeTextLine(
            " *          Indexes by Index Advisor                             *", fileName, true);
        FileUtils.writeTextLine(
            " *                                                               *", fileName, true);
        FileUtils.writeTextLine(
            " *            Powered by PawSQL(2022 - )                         *", fileName, true);
        FileUtils.writeTextLine(
            " *                                                               *", fileName, true);
        FileUtils.writeTextLine(
            "\\****************************************************************/", fileName, true);
        FileUtils.writeText(FileUtils.lineSeparator, fileName, true);
        // Print the existing indexes
        FileUtils.writeTextLine("-- Existing indexes", fileName, true);
        // Every constraint already declared on the base tables is listed before the
        // recommendations, so the file shows both sets together.
        for (Relation table : baseTableList) {
            for (Constraint constraint : table.getConstraints()) {
                FileUtils.writeText(constraint.toSql(), fileName, true);
                FileUtils.writeText(FileUtils.lineSeparator, fileName, true);
            }
        }
        FileUtils.writeText(FileUtils.lineSeparator, fileName, true);
        // The section heading reflects whether dedupWithExisted was applied to the list that
        // follows.
        if (config.getDedupExistingFlag().equalsIgnoreCase("true")) {
            FileUtils.writeTextLine(
                "-- Recommended indexes (After Merging with existing indexes above)",
                fileName, true);
        } else {
            FileUtils.writeTextLine(
                "-- Recommended indexes (Without merging with existing indexes above)",
                fileName, true);
        }
        for (Constraint index : candidateIndexes) {
            FileUtils.writeText(index.toSql(), fileName, true);
            FileUtils.writeText(FileUtils.lineSeparator, fileName, true);
        }
    }

    /**
     * Indexes Advisor program entry
     * 命令行参数形式为 java IndexAdvisor [选项] [值]
     * -h, --help                显示帮助信息
     * -c, --config <file>       指定配置文件，默认为config.properties
     * @param args - command Line arguments
     */
    public static void main(String[] args) {
        // An empty result means help was shown or no file was named, in which case nothing else
        // runs.
        String configFileName = parseArgs(args);
        if (configFileName != null && configFileName.length() > 0) {
            ConfigLoader loader = new ConfigLoader(configFileName);
            Config config = loader.loadConfig();
            // The config is loaded here and handed to the Config constructor rather than passing
            // the file name.
            IndexAdvisor advisor = new IndexAdvisor(config);
            try {
                // A failure while loading DDL or statistics is printed, and recommendation is
                // still attempted.
                advisor.loadStatsAndDDL();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            advisor.recommendIndexes();
        }
    }

    /**
     * Parsing command line arguments
     * @param args command line arguments
     * @return config file name
     */
    private static String parseArgs(String[] args) {
        logger.info("Parsing command line arguments:");
        int i = 0;
        String configFileName = "";
        // With no arguments the default is config/config.properties beside the directory that
        // holds the running code location, e.g. a jar at /opt/app/advisor.jar gives
        // /opt/app/config/config.properties.
        if (args == null || args.length == 0) {
            File jarFile = new File(
                IndexAdvisor.class.getProtectionDomain().getCodeSource().getLocation().getPath());
            String rootPath = jarFile.getParent();
            configFileName = FileUtils.combinePath(rootPath, "/config/config.properties");
            logger.info("Reading default property file: " + configFileName);
        } else {
            // Only leading arguments that start with a dash are read; the first one without a dash
            // ends parsing.
            while (i < args.length && args[i].startsWith("-")) {
                String arg = args[i++].trim();
                if (arg.equalsIgnoreCase("--help") ||
                    arg.equalsIgnoreCase("-h")) {
                    // Help returns an empty name, which main treats as a request to do nothing.
                    showUsage();
                    return "";
                }
                // Unrecognised options are skipped without consuming a value.
                if (!arg.equalsIgnoreCase("--config") &&
                    !arg.equalsIgnoreCase("-c")) {
                    continue;
                }
                if (i < args.length) {
                    // The next argument is taken as the path whatever it looks like; if the option
                    // repeats, the last value wins.
                    configFileName = args[i++].trim();
                } else {
                    // Without a value the name stays as it was, which is empty unless an earlier
                    // option set it.
                    logger.warn("--config (short for -c) requires a config file path.");
                }
            }
        }
        return configFileName;
    }

    private static void showUsage() {
        // Prints to standard output rather than the log, so the text appears even when logging is
        // not configured.
        System.out.println("Usage:");
        System.out.println("  java -jar IndexAdvisor.jar [--config][-c] configfile");
        System.out.println("    --config (short for -c): ");
        System.out.println("    configfile: to specify the configuration file path, if not specified, default file config.properties will be used.");
    }
}
