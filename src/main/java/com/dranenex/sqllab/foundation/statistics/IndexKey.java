/*
 * Composite key of column values, used as histogram bounds and as keys in a frequency map.
 * Ordering, equality and compareTo all go through compareKeys, which compares the value lists
 * position by position. The column list set by setColumns is read only by toString, to label each
 * value.
 */
package com.dranenex.sqllab.foundation.statistics;

import com.dranenex.sqllab.foundation.value.Value;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.List;

public final class IndexKey implements Comparable {

    public IndexKey(){
        super();
    }

    public final void setColumns(final List<Table> c) {
        columns = c;
    }

    public final List<Value<?>> getValues() {
        return values;
    }

    public final void setValues(final List<Value<?>> vs) {
        values = vs;
    }

    /**
     * Returns -1, 0 or 1 from the sign of the first unequal pair, as given by Value.compare; keys
     * equal at every position give 0. The loop runs over this key's length, so other must hold at
     * least as many values, and any extra values in other are not compared, so a shorter key
     * compares equal to a longer key that starts with the same values.
     */
    public final int compareKeys(final IndexKey other) {
        int rc;
        final List<Value<?>> localValues = values;
        final List<Value<?>> otherValues = other.values;

        for (int i = 0; i < localValues.size(); i++) {
            rc = localValues.get(i).compare(otherValues.get(i));

            if (rc < 0) {
                return -1;
            } //end-if

            if (rc > 0) {
                return 1;
            } //end-if
        } //end-for

        return 0;
    } //end compareKeys

    @Override
    public final String toString() {
        String result = "";

        for (int i = 0; i < values.size(); i++) {
            // Pairs the i-th column with the i-th value and separates pairs with "; ", so columns
            // must be set and be at least as long as values.
            result += columns.get(i).toString() + ": " + values.get(i).toString();
            if (i != values.size() - 1) {
                result += "; ";
            } //end-if
        } //end-for

        return result;
    } //end toString

    @Override
    public final boolean equals(final Object other) {
        if (other == null) {
            return false;
        } //end-if

        try {
            final IndexKey otherKey = (IndexKey)other;

            if (compareKeys(otherKey) != 0) {
                return false;
            } //end-if

            return true;
        } catch (final Exception ex) {
            ex.printStackTrace();

            return false;
        } //end try / catch
    } //end equals

    @Override
    public final int hashCode() {
        // Only the values, as equals compares only them.
        int result = 7;

        result = 31 * result + ((values == null) ? 0 : values.hashCode());

        return result;
    } //end hashCode

    @Override
    public final int compareTo(final Object other) {
        return compareKeys((IndexKey)other);
    } //end compareTo

    private List<Table> columns;
    private List<Value<?>> values = new ArrayList<>();
}
