package com.dranenex.sqllab.foundation.value;

/**
 * A typed value read from SQL text, such as a histogram bound or a partitioning constant. Values
 * order with compare, which answers -1, 0 or 1; every value orders above NULL. toString gives the
 * SQL literal, toRawString the bare text.
 */
public interface Value<T> extends Comparable {

	/**
	 * @return the held value
	 */
	T getValue();

	/**
	 * Compares this value with another one of the same column type.
	 *
	 * @return -1, 0 or 1
	 */
	int compare(Value v);

	/**
	 * @return the value's text without SQL quoting, e.g. 2020-01-31 for DATE '2020-01-31'
	 */
	String toRawString();
}
