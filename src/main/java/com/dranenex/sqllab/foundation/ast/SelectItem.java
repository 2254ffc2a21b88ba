package com.dranenex.sqllab.foundation.ast;

/**
 * One item of a select list.
 */
public interface SelectItem {
	String getAlias();
}
