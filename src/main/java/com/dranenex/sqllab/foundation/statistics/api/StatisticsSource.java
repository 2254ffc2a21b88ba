/*
 * Marker interface; adds no members to StatisticsProvider.
 */
package com.dranenex.sqllab.foundation.statistics.api;

public interface StatisticsSource extends StatisticsProvider {

} // interface StatisticsSource
