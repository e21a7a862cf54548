package ch.root.perigonmobile.util.aggregate;

import ch.root.perigonmobile.tools.Pair;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Represents the filter iterator which filters the elements provided by the super-iterator.
 * @param <E> The type of the elements.
 */
final class FilterIterator<E> extends AttachedIterator<E, E> {

    /**
     * Look-ahead cache: null means not fetched yet, and a false key means the source is exhausted.
     */
    private Pair<Boolean, E> _next;
    private final Filter<E> _filter;

    /**
     * Creates an instance of a filter iterator with the specified filter.
     * @param superIterator The underlying super-iterator.
     * @param filter The filter to operate with.
     */
    FilterIterator(Iterator<E> superIterator, Filter<E> filter) {
        super(superIterator);
        _filter = filter;
    }

    /**
     * Fetches the next indicating whether there is an element and the element itself.
     * @return A pair of an indicator whether there is a next element and the element (If available).
     */
    private Pair<Boolean, E> fetchNext() {
        E elementForNext = null;
        boolean elementForNextFound = false;
        // Pulls from the super-iterator only up to the first element the filter accepts.
        while(!elementForNextFound && getSuperIterator().hasNext()) {
            final E element = getSuperIterator().next();
            elementForNextFound = _filter.filter(element);
            if (elementForNextFound) {
                elementForNext = element;
            }
        }
        // The flag, not the value, marks whether an element was found, because the filter may
        // accept a null element.
        return new Pair<Boolean, E>(elementForNextFound, elementForNext);
    }

    /**
     * Returns a boolean value which indicates whether more elements are present.
     * @return Returns a boolean value which indicates whether more elements are present.
     */
    @Override
    public boolean hasNext() {
        if (_next == null) {
            // Caching means repeated hasNext calls do not skip elements, though the first call
            // already advances the super-iterator.
            _next = fetchNext();
        }
        return _next.getKey();
    }

    /**
     * Gets the next element.
     * @return The next element.
     */
    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        E currentNext = _next.getValue();
        // Clearing the cache makes the next hasNext fetch again. After exhaustion the false pair
        // stays cached.
        _next = null;
        return currentNext;
    }
}
