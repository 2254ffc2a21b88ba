/*
 * Default factory behind OptionsFactory.INSTANCE. Every call returns a fresh object: sequence
 * options as SequenceOptionsImpl, and identifiers as IdentifierImpl typed as Schema, which the
 * interface's createSchema also returns.
 */
package com.dranenex.sqllab.foundation.model.impl;

import com.dranenex.sqllab.foundation.schema.Schema;
import com.dranenex.sqllab.foundation.model.OptionsFactory;
import com.dranenex.sqllab.foundation.model.SequenceOptions;

/**
 * Producing all kind of options.
 *
 */
public final class OptionsFactoryImpl
    implements OptionsFactory
{
    @Override
    public final SequenceOptions newSequenceOptions()
    {
        return new SequenceOptionsImpl();
    }

    @Override
    public final Schema newIdentifier()
    {
        return new IdentifierImpl();
    }
}
