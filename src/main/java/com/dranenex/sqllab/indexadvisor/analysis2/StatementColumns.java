package com.dranenex.sqllab.indexadvisor.analysis2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * StatementColumns is an abstraction of a statement. It contains the information
 * of columns which are used to filter, join or group intermediate results. It also
 * has the information of columns in select statement which can be used to fast
 * searching and column in order by statement which can be used to sorting data.
 */

public final class StatementColumns {
	
    /**
     * Holds one IndexCandidate per table name, the key registerColumn uses.
     */
    private Map<String, IndexCandidate> candidates;
    public StatementColumns() {
        this.candidates = new HashMap<String, IndexCandidate>();
    }
    
    public final IndexCandidate getCandidate(Object candidateName) {
        return candidates.get(candidateName);
    }
    
    public final IndexCandidate putCandidate(String candidateName, IndexCandidate candidate) {
        return candidates.put(candidateName, candidate);
    }
    
    /**
     * Returns the live key set of the map.
     */
    public final Set<String> getCandidateNames() {
        return candidates.keySet();
    }
    
    @Override
    public final String toString() {
        // Concatenates candidates in HashMap order, so the output order is unspecified.
        String info = new String();
        for (IndexCandidate candidate : candidates.values()) {
            info = info + candidate.toString();
        }
        return info;
    }
}
