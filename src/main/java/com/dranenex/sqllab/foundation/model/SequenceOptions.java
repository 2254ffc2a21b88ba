package com.dranenex.sqllab.foundation.model;

import java.math.BigInteger;

/**
 * Options of a sequence.
 *
 */
public interface SequenceOptions
    extends Named
{
    /**
     * Sets a new generation type.
     */
    void setGenerationType(GenerationType p_generationType);

    /**
     * Sets a new start value.
     */
    void setStartValue(BigInteger p_startValue);

    /**
     * Gets the increment
     *
     * @return The increment
     */
    BigInteger getIncrement();

    /**
     * Sets a new increment.
     */
    void setIncrement(BigInteger p_increment);

    /**
     * Sets a new minimum.
     */
    void setMinimum(BigInteger p_minimum);

    /**
     * Sets a new maximum.
     */
    void setMaximum(BigInteger p_maximum);

    /**
     * Sets the cycle option.
     */
    void setCycle(boolean p_cycle);
}
