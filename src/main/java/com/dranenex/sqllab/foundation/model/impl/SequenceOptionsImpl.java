/*
 * Mutable holder for a sequence's options: generation type, start, increment, bounds and cycling.
 * Every value starts unset, with null for the numbers and DEFAULT for the type, and each setter
 * overwrites one field. Only the increment can be read back, while toString shows all of them.
 */
package com.dranenex.sqllab.foundation.model.impl;

import com.dranenex.sqllab.foundation.model.GenerationType;
import com.dranenex.sqllab.foundation.model.SequenceOptions;

import java.math.BigInteger;

/**
 * Implements a sequence holder.
 *
 */
public final class SequenceOptionsImpl
    extends NamedBase
    implements SequenceOptions
{
    private static GenerationType   DEFAULT_TYPE = GenerationType.DEFAULT;
    private GenerationType          generationType = DEFAULT_TYPE;

    private static BigInteger       DEFAULT_START = null;
    private BigInteger              startValue = DEFAULT_START;

    private static BigInteger       DEFAULT_INCREMENT = null;
    private BigInteger              increment = DEFAULT_INCREMENT;

    private static BigInteger       DEFAULT_MINIMUM = null;
    private BigInteger              minimum = DEFAULT_MINIMUM;

    private static BigInteger       DEFAULT_MAXIMUM = null;
    private BigInteger              maximum = DEFAULT_MAXIMUM;

    private boolean                 cycle = false;

    /**
     * Not public; outside this package, instances come from
     * OptionsFactory.INSTANCE.newSequenceOptions().
     */
    protected SequenceOptionsImpl()
    {
    }

    @Override
    public final void setGenerationType(final GenerationType p_generationType)
    {
        // null does not clear the type but restores DEFAULT, so generationType is never null.
        this.generationType = p_generationType == null ? DEFAULT_TYPE : p_generationType;
    }

    @Override
    public final void setStartValue(final BigInteger p_startValue)
    {
        // The numeric setters store the value as given; passing null puts the field back to unset.
        this.startValue = p_startValue;
    }

    @Override
    public final BigInteger getIncrement()
    {
        return this.increment;
    }

    @Override
    public final void setIncrement(final BigInteger p_increment)
    {
        this.increment = p_increment;
    }

    @Override
    public final void setMinimum(final BigInteger p_minimum)
    {
        this.minimum = p_minimum;
    }

    @Override
    public final void setMaximum(final BigInteger p_maximum)
    {
        this.maximum = p_maximum;
    }

    @Override
    public final void setCycle(final boolean p_cycle)
    {
        this.cycle = p_cycle;
    }

    @Override
    public final String toString()
    {
        // Appends to NamedBase's form, e.g. "(name: s) (generationType: T, startValue: 1,
        // increment: null, minimum: null, maximum: null, cycleOption: false)". Unset numbers print
        // as null, and the type prints through GenerationType's own toString.
        StringBuffer buffer = new StringBuffer(super.toString());
        buffer.append(" (");
        buffer.append("generationType: ");
        buffer.append(this.generationType);
        buffer.append(", ");
        buffer.append("startValue: ");
        buffer.append(this.startValue);
        buffer.append(", ");
        buffer.append("increment: ");
        buffer.append(this.increment);
        buffer.append(", ");
        buffer.append("minimum: ");
        buffer.append(this.minimum);
        buffer.append(", ");
        buffer.append("maximum: ");
        buffer.append(this.maximum);
        buffer.append(", ");
        buffer.append("cycleOption: ");
        buffer.append(this.cycle);
        buffer.append(')');
        return buffer.toString();
    }
}
