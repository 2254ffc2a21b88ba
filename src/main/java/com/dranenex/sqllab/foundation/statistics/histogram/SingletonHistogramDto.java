/*
 * Gson target for a MySQL singleton histogram JSON document; the annotations map its hyphenated
 * keys to fields. The collector reads only buckets, each read as strings in the form [value,
 * cumulative fraction].
 */
package com.dranenex.sqllab.foundation.statistics.histogram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingletonHistogramDto {

    @SerializedName("data-type")
    private String dataType;
    @SerializedName("last-updated")
    private String lastUpdated;
    @SerializedName("null-values")
    private double nullValues=0;
    @SerializedName("collation-id")
    private int collationId;
    @SerializedName("sampling-rate")
    private double samplingRate;
    @SerializedName("histogram-type")
    private String histogramType;

    @SerializedName("number-of-buckets-specified")
    private int bucketsSpecified;
    /**
     * Package-private, so the collector in this package reads it directly.
     */
    List<List<String>> buckets;
}
