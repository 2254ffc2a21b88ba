package com.dranenex.sqllab.foundation.query.impl;

import com.dranenex.sqllab.foundation.model.impl.NamedBase;
import com.dranenex.sqllab.foundation.naming.NameElement;

/**
 * One name of a name list.
 */
public class SimpleName extends NamedBase implements NameElement {
	public SimpleName(String name) {
		setName(name);
	}
}
