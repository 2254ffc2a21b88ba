/*
 * Holds the statistics gathered for one column list of a relation: row and distinct totals,
 * bounds, the most frequent key, a singleton-style frequency map from key to row count, and a list
 * of equi-height buckets. The collector creates one per column list, sets its totals, and then
 * fills either the map or the buckets. The map and the bucket list are created lazily on their
 * first get and sized from bucketCount and bucketCapacity, so those counts should be set before
 * the first get if they are to serve as initial capacity.
 */
package com.dranenex.sqllab.foundation.statistics;

import com.dranenex.sqllab.foundation.model2.Schema;
import com.dranenex.sqllab.foundation.model2.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class IndexStatistics {

    public IndexStatistics(final Schema schema, final List<Table> cols) {
        owner = schema;
        columns = cols;
    }

    public final List<Table> getColumns() {
        return columns;
    }


    public final int getBucketCount() {
        return bucketCount;
    }

    public final void setBucketCount(final int count) {
        bucketCount = count;
    }

    public final void setBucketCapacity(final int count) {
        bucketCapacity = count;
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

    public final void setLowerBound(final IndexKey key) {
        lowerBound = key;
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

    public final long getMaxBucketFrequency() {
        return maxBucketFrequency;
    }

    public final void setMaxBucketFrequency(final long freq) {
        maxBucketFrequency = freq;
    }

    public final long getTotalFrequency() {
        return totalFrequency;
    }

    public final void setTotalFrequency(final long freq) {
        totalFrequency = freq;
    }

    public final long getTotalRows() {
        return totalRows;
    }

    public final void setTotalRows(final long count) {
        totalRows = count;
    }

    public final Map<IndexKey, Long> getFrequencyMap() {
        // Initial capacity comes from bucketCount as it stands at this first call; later calls
        // return the same map.
        if (frequencyMap == null) {
            frequencyMap = new HashMap<IndexKey, Long>(bucketCount);
        } //end-if

        return frequencyMap;
    }

    public final List<HistogramBucket> getBuckets() {
        // Same lazy pattern, sized from bucketCapacity at the first call.
        if (buckets == null) {
            buckets = new ArrayList<HistogramBucket>(bucketCapacity);
        } //end-if

        return buckets;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Builds the copy through the constructor rather than Object.clone, so owner, columns and
        // every IndexKey are shared with this object.
        final IndexStatistics clon = new IndexStatistics(owner, columns);

        clon.name = this.name;
        clon.upperBound = this.upperBound;
        clon.lowerBound = this.lowerBound;
        clon.maxKey = this.maxKey;
        clon.maxBucketFrequency = this.maxBucketFrequency;
        clon.distinctCount = this.distinctCount;
        clon.bucketCount = this.bucketCount;
        clon.totalFrequency = this.totalFrequency;
        clon.bucketCapacity = this.bucketCapacity;
        clon.rowCount = this.rowCount;
        clon.sampleRows = this.sampleRows;
        clon.totalRows = this.totalRows;
        clon.sampleSize = this.sampleSize;

        // The copy gets its own map holding the same key and count entries, so later puts on
        // either map do not affect the other.
        clon.getFrequencyMap().putAll(this.getFrequencyMap());

        List<HistogramBucket> otherBuckets = clon.getBuckets();

        // Each bucket is rebuilt field by field, so setters called on the copy's buckets leave
        // this object's buckets unchanged; the bucket keys themselves stay shared.
        for (int i = 0; i < this.getBuckets().size(); i++) {
            HistogramBucket bucket = new HistogramBucket();

            HistogramBucket thisBucket = this.getBuckets().get(i);

            bucket.setRowsSeen(thisBucket.getRowsSeen());
            bucket.setDistinctCount(thisBucket.getDistinctCount());
            bucket.setDistinctValues(thisBucket.getDistinctValues());
            bucket.setLowerBound(thisBucket.getLowerBound());
            bucket.setUpperBound(thisBucket.getUpperBound());
            bucket.setMaxKey(thisBucket.getMaxKey());
            bucket.setFrequency(thisBucket.getFrequency());
            bucket.setRowCount(thisBucket.getRowCount());
            bucket.setSampleCount(thisBucket.getSampleCount());


            otherBuckets.add(bucket);
        } //end-for


        return clon;
    } //end clone

    private Schema owner;
    private String name;
    private List<Table> columns;
    private IndexKey lowerBound;
    private IndexKey upperBound;
    private IndexKey maxKey;
    private long distinctCount;
    private int bucketCount;
    private int bucketCapacity;
    private long maxBucketFrequency;
    private long totalFrequency;
    private long totalRows;
    private long rowCount;
    private long sampleRows;
    private long sampleSize;
    /**
     * Null until getFrequencyMap or getBuckets first runs; clone reads through the getters, so it
     * never sees null.
     */
    private Map<IndexKey, Long> frequencyMap;
    private List<HistogramBucket> buckets;
}
