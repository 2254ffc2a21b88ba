/*
 * Base class holding a fixed name, index and display text; toString returns that text rather than
 * the name, and subclasses cannot override these accessors.
 */
package com.dranenex.sqllab.foundation.model3;

public abstract class NamedItem {

	private final String name;
	private final int index;

	private final String text;

	protected NamedItem(final int idx, final String nm, final String txt) {
		this.name = nm;
		this.index = idx;
		this.text = txt;
	}

	public final String getName() {
		return this.name;
	}

	public final int getIndex() {
		return this.index;
	}

	@Override
	public final String toString() {
		return this.text;
	}

}
