/*
 * Pairs a table column with a weight taken from the suffix of its name, so that equality columns
 * can be put in order with Collections.sort through compareTo. Equality looks only at the column
 * and the hash only at its name. Ordering is by ascending weight, with ties broken by column name.
 */
package com.dranenex.sqllab.indexadvisor.analysis2;

import com.dranenex.sqllab.foundation.model2.Table;

/**
 *
 * A class to hold the weight for ordering columns into an index plan.
 *
 */

public final class ColumnScore
implements Comparable
{
    // instance data
    private Table   column;
    /**
     * This is the base weight before any suffix factor is applied, and setWeight replaces the
     * computed value outright.
     */
    private Double	weight = 0.01;


    public ColumnScore( Table column )
    {
	this.column = column;
	// weigh the column by the suffix of its name
	if (this.column.getName().toUpperCase().matches(".*STATUS"))     this.weight *= 50.0;
	if (this.column.getName().toUpperCase().matches(".*TYPE"))       this.weight *= 30.0;
	if (this.column.getName().toUpperCase().matches(".*KIND"))       this.weight *= 30.0;
	if (this.column.getName().toUpperCase().matches(".*MODE"))       this.weight *= 20.0;
	if (this.column.getName().toUpperCase().matches(".*CODE"))       this.weight *= 10.0;
	if (this.column.getName().toUpperCase().matches(".*CD"))         this.weight *=  5.0;
	if (this.column.getName().toUpperCase().matches(".*DATE"))       this.weight *=  2.0;
	if (this.column.getName().toUpperCase().matches(".*DT"))         this.weight *=  2.0;
	if (this.column.getName().toUpperCase().matches(".*NO"))         this.weight /= 20.0;
	if (this.column.getName().toUpperCase().matches(".*NUM"))        this.weight /= 100.0;
	if (this.column.getName().toUpperCase().matches(".*NUMBER"))     this.weight /= 100.0;
	if (this.column.getName().toUpperCase().matches(".*KEY"))        this.weight /= 120.0;
	if (this.column.getName().toUpperCase().matches(".*SK"))         this.weight /= 130.0;
	if (this.column.getName().toUpperCase().matches(".*ID"))         this.weight /= 1000.0;
    }

    public final Table
    getColumn()
    {
	return this.column;
    }

    public final void
    setWeight( Double weight )
    {
	this.weight = weight;
    }


    //equals, hashcode

    @Override
    public final boolean
    equals( Object rhsObj )
    {
	ColumnScore rhs = (ColumnScore) rhsObj;
	return this.column.equals( rhs.column );
    }

    @Override
    public final int
    hashCode()
    {
	return this.column.getName().hashCode();
    }

    @Override
    public final int
    compareTo( Object rhs ) 
    {
        int zeroResult = 0;

        ColumnScore that = (ColumnScore) rhs;
        // A null argument compares as equal instead of throwing.
        if ( that == null ) {
            return zeroResult;
        }
        else if ( this.weight.compareTo( that.weight ) != 0 ) {
            // Lower weight sorts first, so in an ascending sort an _ID column comes before a
            // _STATUS column.
            return this.weight.compareTo( that.weight );
        }
        else {
            return this.column.getName().compareTo( that.column.getName() );
        }
    }

}
