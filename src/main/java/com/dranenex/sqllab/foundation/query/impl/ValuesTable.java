package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.query.InlineTable;

/**
 * A VALUES table in FROM.
 */
public class ValuesTable extends AbstractTable implements InlineTable {
}
