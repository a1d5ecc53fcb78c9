package org.dmfs.iterators;

import java.util.Iterator;

import org.dmfs.iterators.filters.Distinct;

/**
 * A filter iterator that skips {@link Object#equals(Object) equal} elements.
 *
 * <p>
 * <strong>Warning:</strong> To detect duplicates, encountered values have to be remembered for comparison with later values, so memory use
 * grows with the number of distinct elements.
 * </p>
 *
 * @param <E>
 *            The type of the elements returned by this iterator.
 *
 */
@Deprecated
public final class DistinctIterator<E> extends AbstractFilteredIterator<E>
{
    /**
     * Create a new {@link DistinctIterator}.
     *
     * @param delegate
     *            The {@link Iterator} delegate.
     */
    public DistinctIterator(Iterator<E> delegate)
    {
        // A fresh Distinct filter is made per iterator, so duplicates are tracked only within this
        // one iteration and memory grows until the iterator is dropped.
        super(delegate, new Distinct<>());
    }
}
