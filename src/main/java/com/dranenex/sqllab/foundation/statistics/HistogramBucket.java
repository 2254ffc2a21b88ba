/*
 * Holds one equi-height histogram bucket: its lower and upper key bounds, an optional
 * most-frequent key, and row and distinct-value counts, all set through plain setters with no
 * checks between them. The collector fills a bucket from one parsed histogram entry, and
 * IndexStatistics.clone copies every field into a new bucket, so a field added here must be added
 * to that copy too.
 */
package com.dranenex.sqllab.foundation.statistics;

public final class HistogramBucket {

    public final IndexKey getLowerBound() {
        return lowerBound;
    }

    public final void setLowerBound(final IndexKey key) {
        lowerBound = key;
    }

    public final IndexKey getUpperBound() {
        return upperBound;
    }

    public final void setUpperBound(final IndexKey key) {
        upperBound = key;
    }

    public final IndexKey getMaxKey() {
        return maxKey;
    }

    public final void setMaxKey(final IndexKey key) {
        maxKey = key;
    }

    public final long getFrequency() {
        return frequency;
    }

    public final void setFrequency(final long freq) {
        frequency = freq;
    }

    public final long getDistinctValues() {
        return distinctValues;
    }

    public final void setDistinctValues(final long values) {
        distinctValues = values;
    }

    public final long getSampleCount() {
        return sampleCount;
    }

    public final void setSampleCount(final long count) {
        sampleCount = count;
    }

    public final long getRowCount() {
        return rowCount;
    }

    public final void setRowCount(final long count) {
        rowCount = count;
    }

    public final long getDistinctCount() {
        return distinctCount;
    }

    public final void setDistinctCount(final long count) {
        distinctCount = count;
    }

    public final long getRowsSeen() {
        return rowsSeen;
    }

    public final void setRowsSeen(final long rows) {
        rowsSeen = rows;
    }

    private IndexKey lowerBound;
    private IndexKey upperBound;
    private IndexKey maxKey;
    /**
     * Frequency and distinctValues start at 1 rather than 0; the equi-height loader sets both to 0
     * explicitly, so a bucket built any other way keeps 1 unless a setter runs.
     */
    private long frequency = 1L;
    private long distinctValues = 1L;
    private long sampleCount;
    private long rowCount;
    private long distinctCount;
    private long rowsSeen;
} //end class HistogramBucket
