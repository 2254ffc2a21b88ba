/*
 * Holds one table's query columns sorted into equality, range, join, other, order-by and select
 * groups, with an ordered column list and an ordering strategy that RandomIndexGenerator reads to
 * build an index. The copy constructor clones every group into fresh collections under a new
 * strategy. covers checks whether another candidate subsumes this one and then merges this
 * candidate's equality and order-by columns into that candidate's column list. compareTo ranks
 * candidates by their number of equality columns. Equality columns live in a list so they can be
 * sorted by weight, while the other groups are hash sets with no defined order.
 */
package com.dranenex.sqllab.indexadvisor.analysis2;

import com.dranenex.sqllab.foundation.model2.Schema;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *
 * An index candidate: the columns of a query grouped by how they are used,
 * together with the column ordering strategy.
 *
 */
public final class IndexCandidate
implements Comparable
{
	// just a constant set during construction
	private	Schema		table;
	/**
	 * RandomIndexGenerator extends the index differently for strategy 1 and strategy 2; any other
	 * value yields only the ordered and equality columns.
	 */
	private int              strategy; // column ordering strategy

	// ordered index columns, extended by covers()
	private List< Table >	columns;
	
	private Double weight = 0.1;
	public final List<Table>
	getColumns() {
		return columns;
	}



	private List<ColumnScore>	equalCols;

	/**
	 * Leaves strategy at 0; orderByCols already exists from its field initializer.
	 */
	public IndexCandidate( Schema table )
	{
		this.table = table;
		this.equalCols = new ArrayList<ColumnScore>();
		this.rangeCols = new HashSet<ColumnScore>();
		this.joinCols = new HashSet<ColumnScore>();
		this.otherCols = new HashSet<ColumnScore>();
		this.selectCols = new HashSet<Table>();

		this.columns = new ArrayList<Table>();

	}

	/**
	 * The new collections hold the same elements, so adding to or removing from the copy's groups
	 * leaves src's groups unchanged, while the ColumnScore and Table objects themselves are
	 * shared.
	 */
	public IndexCandidate( IndexCandidate src, int strategy ) 
	{
		this.table = src.table;
		this.strategy = strategy;
		
		this.equalCols = new ArrayList<ColumnScore>();
		this.rangeCols = new HashSet<ColumnScore>();
		this.joinCols = new HashSet<ColumnScore>();
		this.otherCols = new HashSet<ColumnScore>();
		this.selectCols = new HashSet<Table>();
		
		if (src.columns!=null) {
			this.columns = new ArrayList<Table>(src.columns.size());
		} else {
			this.columns = new ArrayList<Table>();
		}
	

		this.equalCols.addAll(src.equalCols);
		this.joinCols.addAll(src.joinCols);
		this.rangeCols.addAll(src.rangeCols);
		this.otherCols.addAll(src.otherCols);

		
		// orderByCols was created by its field initializer, which runs before this constructor
		// body, so it is non-null here.
		this.orderByCols.addAll(src.orderByCols);
		this.selectCols.addAll(src.selectCols);

		this.weight = src.weight;
		this.columns.addAll(src.columns);
	}

	public final int
	getStrategy() {

		return strategy;
	}
	
	public final void
	setStrategy(int strategy) {

		this.strategy = strategy;
	}
	
	public final Schema
	getTable() {
		return this.table;
	}


	private Set<ColumnScore> rangeCols;
	private Set<ColumnScore> joinCols;
	private Set<ColumnScore> otherCols;
	private Set<Table> selectCols;
	private Set<Table> orderByCols = new HashSet<Table>(); 

	//
	// public access as needed
	//

	public final List<ColumnScore>
	getEqualCols()
	{
		return this.equalCols;
	}

	public final Set<ColumnScore>
	getJoinCols()
	{
		return this.joinCols;
	}

	public final Set<ColumnScore>
	getRangeCols()
	{
		return this.rangeCols;
	}

	public final Set<ColumnScore>
	getOtherCols()
	{
		return this.otherCols;
	}

	public final Set<Table>
	getSelectCols()
	{
		return this.selectCols;
	}

	public final Set<Table>
	getOrderByCols()
	{
		return this.orderByCols;
	}
   
	// type: 0 equal, 1 range, 2 other, 3 join, 5 order by, 6 select
	public final Collection< ? >
	getColumnSet( int type )
	{
		// Each group is created on first request if it is null; type 4 and any unlisted code fall
		// through to null, so callers must check the result.
		switch( type ) {
		case 0 :
			if (this.equalCols==null) { this.equalCols = new ArrayList<ColumnScore>(); }
			return this.equalCols;

		case 1 :
			if (this.rangeCols==null) { this.rangeCols = new HashSet<ColumnScore>(); }
			return this.rangeCols;

		case 2 :
			if (this.otherCols==null) { this.otherCols = new HashSet<ColumnScore>(); }
			return this.otherCols;

		case 3 :
			if (this.joinCols==null) { this.joinCols = new HashSet<ColumnScore>(); }
			return this.joinCols;

		case 5 :
			if (this.orderByCols==null) { this.orderByCols = new HashSet<Table>(); }
			return this.orderByCols;

		case 6 :
			if (this.selectCols==null) { this.selectCols = new HashSet<Table>(); }
			return this.selectCols;

		}
		return null;
	}	
	
	public final boolean
	covers( IndexCandidate other )
	{
		// the shared leading columns must match position by position
		int shortest = (this.columns.size() <= other.columns.size() ? 
				this.columns.size() : other.columns.size() );
		// Only positions present in both lists are compared, so [A,B] against [A] passes on A
		// alone, and an empty list on either side skips this check.
		for (int i = 0; i < shortest; i++) {
			if (! other.columns.get( i )
					.equals ( this.columns.get( i ) ) ) {
				return false;
			}	
		}

		// first test for "being a subset"
		if ( ! other.equalCols.containsAll( this.equalCols ) ) {
			return false;
		} 

		// every order by column must also be an equality and order by column of the other
		for ( Iterator<Table> ibycol = this.orderByCols.iterator();
				ibycol.hasNext(); ) {
			// contains relies on ColumnScore.equals, which compares only the columns, so a fresh
			// ColumnScore wrapping lhsCol matches whatever its weight. The size test rejects other
			// when it has more equality columns than this, as soon as this has any order-by
			// column.
			Table lhsCol = ibycol.next();
			// because the hashCode() relies on just the col name
			if ( ! other.equalCols.contains ( new ColumnScore( lhsCol ) ) || 
					! other.orderByCols.contains ( lhsCol ) ||
					other.equalCols.size() > this.equalCols.size() ) {
				return false;
			}
		}

		// merge this candidate's equality and order by columns into the other
		 for (ColumnScore eqcol : this.equalCols ) {
			 // Once every check has passed, other.columns is changed in place; any earlier false
			 // leaves other untouched. Equality columns are appended in their current list order,
			 // then order-by columns in hash-set order, and a column already present is skipped.
			 if (! other.columns.contains( eqcol.getColumn() )) {
				 other.columns.add( eqcol.getColumn() );
			    }
		 }
		 
		 for (Table ordcol : this.orderByCols ) {
			 if (! other.columns.contains( ordcol )) {
				 other.columns.add( ordcol );
			    }
		 }
        
		// At this point only an empty merged list fails, for example when neither candidate has
		// ordered, equality or order-by columns.
		if(other.columns.size()==0)
			return false;
		
		return true;
	}




	// sorts the equality columns by weight, then by name
	public final void
	sortEqualCols()
	{
		// Ascending order puts low weights first, so CUSTOMER_ID (0.00001) precedes ORDER_STATUS
		// (0.5).
		Collections.sort( this.equalCols );
	}

	@Override
	public final String
	toString()
	{
		// The output starts with the table and strategy, then gives one line per group such as
		// "equalCols:A,B,\n", keeping the trailing comma; group-by columns are never printed here.
		String result = this.table.toString() + "(" + this.strategy + ")";
		result = this.appendColumnList( result + "\n", this.equalCols, 0 );
		result = this.appendColumnList( result, this.rangeCols, 1 );
		result = this.appendColumnList( result, this.otherCols, 2 );
		result = this.appendColumnList( result, this.joinCols, 3 );
		result = this.appendColumnList( result, this.orderByCols, 5 );
		result = this.appendColumnList( result, this.selectCols, 6 );
		return result;
	}

	// types below 4 hold ColumnScore elements, the others hold Table elements
	private static String
	appendColumnList( String text, Collection<?> columns, int type )
	{
		// A null group adds nothing to the text.
		if ( columns == null ) {
			return text;
		}
      
		switch( type ) {
		case 0 :
			text += "equalCols:";
			break;

		case 1 :
			text += "rangeCols:";
			break;

		case 2 :
			text += "otherCols:";
			break;

		case 3 :
			text += "joinCols:";
			break;

        case 4 :
            text += "groupbyCols:";
            break;
           
        case 5 :
            text += "orderbyCols:";
            break;

		case 6 :
			text += "selectCols:";
			break;	   

		default :
			return null;
		}
	
		for (Iterator<?> itcol = columns.iterator();
				itcol.hasNext(); ) {

			if ( type < 4 ) {
				text += ((ColumnScore) itcol.next()).getColumn().getName();
			} else {
				text += ((Table) itcol.next()).getName();
			}
			text += ",";
		}

		text += "\n";
		return text;
	}

	// orders candidates by the number of equality columns
	@Override
	public final int
	compareTo( Object rhs ) 
	{
		int zeroResult = 0;
		IndexCandidate that = (IndexCandidate) rhs;
		// A null argument compares as 0, and a null equality list ranks below a non-null one.
		// Otherwise 3 equality columns against 2 gives 1, equal sizes give 0, and fewer gives -1.
		if ( that == null ) {
			return zeroResult;
		}
		if ( this.equalCols == null && that.equalCols == null ) {
			return zeroResult;
		}
		if ( this.equalCols != null && that.equalCols == null ) {
			return 1;
		}
		if ( this.equalCols == null && that.equalCols != null ) {
			return -1;
		}
		if ( this.equalCols != null && this.equalCols.size() > that.equalCols.size() ) {
			return 1;
		}

		if ( this.equalCols != null && this.equalCols.size() == that.equalCols.size() ) {
			return zeroResult;
		}

		return -1;
	}
}
