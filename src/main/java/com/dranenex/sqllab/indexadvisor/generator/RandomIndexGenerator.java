/*
 * Turns each index candidate into an index constraint whose columns follow a fixed precedence: the
 * candidate's ordered columns, then its equality columns sorted by weight, then groups chosen by
 * the candidate's strategy. generateIndexes calls buildIndex for each candidate and drops those
 * that end up with no columns. A shared visited list keeps any column from being added twice.
 * AdvisorOptions limits cap the length: maxIndexCount always applies, and maxIndexColumns applies
 * only when enabled is set. Names come from one seeded Random per generator, so a new generator
 * given the same candidates in the same order produces the same names.
 */
package com.dranenex.sqllab.indexadvisor.generator;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.constraint.IndexColumn;
import com.dranenex.sqllab.foundation.constraint.impl.ConstraintColumn;
import com.dranenex.sqllab.foundation.constraint.impl.ConstraintDefinition;
import com.dranenex.sqllab.foundation.model2.Table;
import com.dranenex.sqllab.indexadvisor.AdvisorOptions;
import com.dranenex.sqllab.indexadvisor.analysis2.ColumnScore;
import com.dranenex.sqllab.indexadvisor.analysis2.IndexCandidate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 *
 * Builds index definitions from index candidates, naming each with a random numeric suffix.
 *
 */
public final class RandomIndexGenerator
implements IndexGenerator
{
    private Random		    random;
    private AdvisorOptions config;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  construction
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public RandomIndexGenerator()
    {
	// The fixed seed makes the name sequence repeat across generator instances; limits come from a
	// freshly constructed AdvisorOptions.
	this.random = new Random(57L);
	this.config = new AdvisorOptions();
    }


    private Constraint buildIndex(IndexCandidate candidate)
    {	
        Constraint index = new ConstraintDefinition();
          
       // nextInt(Integer.MAX_VALUE) returns 0 to 2147483646, at most ten digits, and %010d
       // left-pads with zeros, so 12345 gives SQLLAB_IDX0000012345.
       index.setName((new StringBuilder("SQLLAB_IDX" ).append(String.format("%010d", random.nextInt(Integer.MAX_VALUE)) )).toString());

        index.setTable(candidate.getTable());
        candidate.getTable().getCatalog();
        List<IndexColumn> indexCols = index.getColumns();

        // This list is seeded with all ordered columns, including any cut off by the maxIndexCount
        // cap below, so later groups cannot add those columns again.
        List<Table> indexColumnsSet = new ArrayList<Table>();
        indexColumnsSet.addAll(candidate.getColumns());

       
        Iterator<Table> indexCandidateColumnsIter = candidate.getColumns().iterator();
        while (indexCandidateColumnsIter.hasNext()) {
           
            Table tableColumn = indexCandidateColumnsIter.next();
            ConstraintColumn col = new ConstraintColumn();
            col.setColumn(tableColumn);
            indexCols.add(col);
            
            // The cap is checked after each add, so with maxIndexCount of at least one the list
            // stops at exactly that many columns; maxIndexColumns is not applied in this loop.
            if (indexCols.size() >= this.config.maxIndexCount) {
                break;
            }
        }

        // Sorting happens in place on the candidate's own list, so the candidate keeps the
        // ascending-weight order after this call.
        candidate.sortEqualCols();

        
        this.addScoredColumns( indexCols, indexColumnsSet, candidate.getEqualCols());

        boolean autoadjustIndex = this.config.enabled;

        // Strategy 1 places order-by and then range columns after the equality columns; strategy 2
        // places join and then range columns; any other strategy stops with the equality columns.
        if (candidate.getStrategy()==1) {
            this.addColumns(indexCols, indexColumnsSet, candidate.getOrderByCols());

            this.addScoredColumns( indexCols, indexColumnsSet, candidate.getRangeCols());
            
            // The extension is all-or-nothing: the current columns plus every join, other and
            // select column are gathered as a set, and the three groups are appended only if that
            // set fits maxIndexColumns. With a limit of 5, an index of 2 columns plus 4 new
            // distinct columns gives 6, so nothing is added. An empty index is never extended.
            if (autoadjustIndex && indexCols.size() < this.config.maxIndexColumns && indexCols.size() > 0) {
                
                // all distinct columns the index would hold if fully extended
                Set<Table> distinctColumns = new HashSet<Table>();     
                
                for (Iterator<IndexColumn> iterator = indexCols.iterator(); iterator.hasNext();) {
                    IndexColumn indexColumn = iterator.next();
                    Table tableColumn = indexColumn.getColumn();
                    distinctColumns.add(tableColumn);
                }
                
                Set<ColumnScore> indexColumnsCandidates = candidate.getJoinCols();               

                for (Iterator<ColumnScore> iterator = indexColumnsCandidates.iterator(); iterator.hasNext();) {	                	
                    ColumnScore columnScore = iterator.next();
                    distinctColumns.add(columnScore.getColumn());
                }

                indexColumnsCandidates = candidate.getOtherCols();
              
                for (Iterator<ColumnScore> iterator = indexColumnsCandidates.iterator(); iterator.hasNext();) {
                    ColumnScore columnScore = iterator.next();
                    distinctColumns.add(columnScore.getColumn());
                }
                
                Set<Table> selectCols = candidate.getSelectCols();
             
                distinctColumns.addAll( selectCols );

                if (distinctColumns.size() <= this.config.maxIndexColumns) {
                    this.addScoredColumns( indexCols, indexColumnsSet, candidate.getJoinCols());

                    this.addScoredColumns( indexCols, indexColumnsSet, candidate.getOtherCols());

                    this.addColumns(indexCols, indexColumnsSet, candidate.getSelectCols());
                }
            }
        } else if (candidate.getStrategy()==2) {
            
        	this.addScoredColumns( indexCols, indexColumnsSet, candidate.getJoinCols());
        	this.addScoredColumns( indexCols, indexColumnsSet, candidate.getRangeCols());
            
        	// This uses the same all-or-nothing test as strategy 1, but the union counts order-by
        	// columns instead of join columns, and on success it appends order-by, other and
        	// select columns.
        	if (autoadjustIndex && indexCols.size() < this.config.maxIndexColumns && indexCols.size() > 0) {
                
                // all distinct columns the index would hold if fully extended
                Set<Table> distinctColumns = new HashSet<Table>();     

                for (Iterator<IndexColumn> iterator = indexCols.iterator(); iterator.hasNext();) {
                    IndexColumn indexColumn = iterator.next();
                    Table tableColumn = indexColumn.getColumn();
                    distinctColumns.add(tableColumn);
                }
                     
                distinctColumns.addAll(candidate.getOrderByCols());

                Set<ColumnScore> indexColumnsCandidates = candidate.getOtherCols();
               
                for (Iterator<ColumnScore> iterator = indexColumnsCandidates.iterator(); iterator.hasNext();) {
                    ColumnScore columnScore = iterator.next();
                    distinctColumns.add(columnScore.getColumn());
                }
                
                distinctColumns.addAll( candidate.getSelectCols());

                if (distinctColumns.size() <= this.config.maxIndexColumns) {
                    this.addColumns(indexCols, indexColumnsSet, candidate.getOrderByCols());

                    this.addScoredColumns( indexCols, indexColumnsSet, candidate.getOtherCols());
                    
                    this.addColumns(indexCols, indexColumnsSet, candidate.getSelectCols());
                }
            }
        }

        // Returning null for an empty index lets generateIndexes skip it.
        if (index.getColumns().size()>0) {
            return index;
        }

        return null;
    }

    // adds the columns not yet in the index, until a configured limit is reached
    private void
    addColumns(List<IndexColumn> target, List<Table> visited, Collection<Table> candidate)
    {
        Iterator<Table> iterator = candidate.iterator();

        while (iterator.hasNext()) {
            // Both limits are tested before the next element is taken, so a reached limit ends the
            // loop without consuming further columns. For set inputs, which columns make it in
            // depends on hash-set iteration order.
            if (target.size() >= this.config.maxIndexCount) {
                break;
            }
            if (this.config.enabled && target.size()>=this.config.maxIndexColumns) {
                break;
            }

            Table tableColumn = iterator.next();
            // A column already in visited is skipped and does not count toward either limit.
            if (!visited.contains(tableColumn)) {

                ConstraintColumn column = new ConstraintColumn();
                column.setColumn(tableColumn);
                target.add(column);
                visited.add(tableColumn);
            }
        }
    }


    // adds the scored columns not yet in the index, until a configured limit is reached
    private void
    addScoredColumns(List<IndexColumn> target, List<Table> visited, Collection<ColumnScore> candidate)
    {
        Iterator<ColumnScore> iterator = candidate.iterator();
        while (iterator.hasNext()) {
            if (target.size() >= this.config.maxIndexCount) {
                break;
            }
            if (this.config.enabled && target.size()>=this.config.maxIndexColumns) {
                break;
            }

            ColumnScore columnScore = iterator.next();
            if (!visited.contains(columnScore.getColumn())) {
                ConstraintColumn column = new ConstraintColumn();
                column.setColumn(columnScore.getColumn());
                target.add(column);
                visited.add(columnScore.getColumn());
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // implementation of the 'IndexGenerator' interface
    //////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final List<Constraint>
    generateIndexes(List<IndexCandidate> candidates)
    {
	List<Constraint>	    generatedIndexes;
	Constraint		    generatedIndex;

	generatedIndexes = new ArrayList<Constraint>();

	// Each buildIndex call draws a random name before its columns are known, so a dropped
	// candidate still consumes a name and shifts the names of later candidates.
	for (IndexCandidate candidate : candidates) {
	    generatedIndex = this.buildIndex(candidate);
	    if (generatedIndex!=null) {
		generatedIndexes.add(generatedIndex);
	    }
	}
	return generatedIndexes;
    }

}
