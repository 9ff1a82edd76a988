/*
 * Wraps a list iterator over the host's strings, starting at the given index, and passes each
 * movement and index query straight through to it.
 */
package unnamed;

import java.util.ListIterator;

/**
 * A read-only {@code ListIterator} over a list of strings; all modifying operations throw
 * {@link UnsupportedOperationException}.
 */
public final class StringListIterator implements ListIterator<String>
{
    public final ListIterator<String> delegate;

    /**
     * The start index follows ListIterator rules: 0 starts before the first string and size()
     * after the last. An index outside that range throws IndexOutOfBoundsException.
     */
    public StringListIterator(final ChatListHost list, final int index)
    {
        delegate = list.strings.listIterator(index);
    }

    @Override
    public final void add(final String element)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext()
    {
        return delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious()
    {
        return delegate.hasPrevious();
    }

    @Override
    public final String next()
    {
        return delegate.next();
    }

    @Override
    public final int nextIndex()
    {
        return delegate.nextIndex();
    }

    @Override
    public final String previous()
    {
        return delegate.previous();
    }

    @Override
    public final int previousIndex()
    {
        return delegate.previousIndex();
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(final String element)
    {
        throw new UnsupportedOperationException();
    }
}
