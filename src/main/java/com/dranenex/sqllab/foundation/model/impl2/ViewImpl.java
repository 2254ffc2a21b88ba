/*
 * A view container whose toString appends " (checkType: ", the check option's own text and a
 * closing parenthesis to the qualified name.
 */
package com.dranenex.sqllab.foundation.model.impl2;

import com.dranenex.sqllab.foundation.model2.CheckOption;
import com.dranenex.sqllab.foundation.model2.View;

public final class ViewImpl extends AbstractContainer implements View {
	private CheckOption checkOption;

	private static CheckOption defaultCheckOption = CheckOption.CASCADED;

	/**
	 * Every new view starts with CASCADED, and nothing in this class changes it afterwards.
	 */
	protected ViewImpl() {
		super();

		this.checkOption = ViewImpl.defaultCheckOption;
	}

	@Override
	public final String toString() {
		final StringBuffer buf = new StringBuffer(super.toString());
		buf.append(" (checkType: "); //$NON-NLS-1$
		buf.append(this.checkOption);
		buf.append(')');

		return buf.toString();
	}
}
