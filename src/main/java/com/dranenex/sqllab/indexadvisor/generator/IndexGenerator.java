package com.dranenex.sqllab.indexadvisor.generator;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.indexadvisor.analysis2.IndexCandidate;

import java.util.List;

/**
 *
 * Generates index constraints for a list of index candidates.
 *
 */

public interface IndexGenerator {
    
    /**
     * The result need not be as long as the candidate list.
     */
    List<Constraint>	generateIndexes(List<IndexCandidate> candidates);
}
