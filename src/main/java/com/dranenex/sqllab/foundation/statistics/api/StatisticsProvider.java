/*
 * Marker interface; adds no members to Named.
 */
package com.dranenex.sqllab.foundation.statistics.api;

import com.dranenex.sqllab.foundation.model.Named;

public interface StatisticsProvider extends Named {

} // interface StatisticsProvider
