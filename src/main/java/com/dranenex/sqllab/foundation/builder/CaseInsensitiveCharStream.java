/*
 * Wraps an ANTLR CharStream so the lexer sees letters in upper case, while positioning, marking
 * and text extraction go straight to the wrapped stream. Only lookahead is changed, so keywords
 * match in any case, yet token text read through getText keeps the input's own case.
 */
package com.dranenex.sqllab.foundation.builder;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.misc.Interval;

/**
 * Delegating stream that reports every character in upper case to the lexer.
 *
 */
public final class CaseInsensitiveCharStream implements CharStream
{
    private final CharStream delegate;

    public CaseInsensitiveCharStream(final CharStream p_delegate)
    {
        this.delegate = p_delegate;
    }

    @Override
    public final String getText(Interval p_interval)
    {
        return delegate.getText(p_interval);
    }

    @Override
    public final void consume()
    {
        delegate.consume();
    }

    @Override
    public final int LA(final int p_offset)
    {
        // -1 is IntStream.EOF; it and 0 pass through unchanged, and any other code point goes
        // through Character.toUpperCase(int), e.g. 'a' (97) becomes 'A' (65).
        final int value = delegate.LA(p_offset);
        switch (value)
        {
            case -1:
            case 0:
                return value;
            default:
                return Character.toUpperCase(value);
        }
    }

    @Override
    public final int mark()
    {
        return delegate.mark();
    }

    @Override
    public final void release(int p_marker)
    {
        delegate.release(p_marker);
    }

    @Override
    public final int index()
    {
        return delegate.index();
    }

    @Override
    public final void seek(int p_index)
    {
        delegate.seek(p_index);
    }

    @Override
    public final int size()
    {
        return delegate.size();
    }

    @Override
    public final String getSourceName()
    {
        return delegate.getSourceName();
    }
}
