package com.dranenex.sqllab.indexadvisor.analysis2;

import com.dranenex.sqllab.foundation.ast.Statement;
import com.dranenex.sqllab.foundation.model2.Relation;
import com.dranenex.sqllab.foundation.statistics.IndexStatistics;

import java.util.List;
import java.util.Map;

/**
 *
 * Finds index candidates for queries.
 *
 */

public interface CandidateFinder {


	/**
	 * Collects the columns used by the provided query, by category.
	 */
	List<StatementColumns>
	findCandidates(Statement query);

	/**
	 * Builds index candidates from the collected columns for the given strategy.
	 * 
	 * @param collector
	 *            the collected column usage
	 * @return A list of index candidates
	 */
	List<IndexCandidate>
	filterCandidates( List<StatementColumns> collector, int strategy);

	/**
	 * Takes the relations given as configuration.
	 */
	void applyConfig(List<Relation> relations);

	/**
	 * Statistics are passed as a map keyed by a string.
	 */
	void loadStatistics(Map<String, IndexStatistics> indexStatisticsModels);

}
