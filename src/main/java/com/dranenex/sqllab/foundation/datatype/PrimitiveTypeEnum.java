package com.dranenex.sqllab.foundation.datatype;

/**
 * The primitive types of SQL data types. A type prints as its constant name, e.g. VARCHAR.
 * 
 */
public enum PrimitiveTypeEnum {
  DEFAULT,
  CHAR,
  VARCHAR,
  CLOB,
  BLOB,
  BYTE,
  DATE,
  TIMESTAMP,
  DECIMAL,
  NUMBER,
  TINYINT,
  SMALLINT,
  INTEGER,
  BIGINT,
  INTERVAL,
  PERIOD_DATE,
  PERIOD_TIME,
  PERIOD_TIMESTAMP
}
