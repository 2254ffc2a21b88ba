package com.dranenex.sqllab.foundation.constraint;

/**
 * The WITH [NO] CHECK OPTION of a foreign key.
 */
public enum CheckOption {
	NONE, CHECK, NO_CHECK
}
