package com.dranenex.sqllab.foundation.model;

import com.dranenex.sqllab.foundation.schema.Schema;
import com.dranenex.sqllab.foundation.model.impl.OptionsFactoryImpl;

/**
 * Factory for all available options.
 *
 */
public interface OptionsFactory
{
    /** Represents the instance for options around the model. */
    OptionsFactory INSTANCE = new OptionsFactoryImpl();

    /**
     * Each factory method returns a new object on every call; nothing is shared.
     */
    SequenceOptions newSequenceOptions();

    Schema newIdentifier();

    default Schema createSchema() { return newIdentifier(); }

    default void markSerial() { }
}
