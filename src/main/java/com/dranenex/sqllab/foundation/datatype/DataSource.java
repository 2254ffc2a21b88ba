package com.dranenex.sqllab.foundation.datatype;

/**
 * Where the character set settings of a character type come from.
 * 
 */
public enum DataSource {
  DEFAULT
}
