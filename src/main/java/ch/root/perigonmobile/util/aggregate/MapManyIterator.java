package ch.root.perigonmobile.util.aggregate;

import ch.root.perigonmobile.tools.Pair;
import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The map many iterator maps each element of the super-iterator to an iterable which is flattened eventually.
 * @param <E> Type of the elements to map to.
 * @param <S> Type of the elements returned by the super-iterator.
 */
final class MapManyIterator<E, S> extends AttachedIterator<E, S> {

    private final FunctionR1I1<Iterable<E>, S> _map;
    /**
     * Null means the next inner iterator must be fetched. A false key means the source is
     * exhausted. The value is an inner iterator known to hold an element.
     */
    private Pair<Boolean, Iterator<E>> _subIterator;

    /**
     * Creates an instance of a map many iterator with the specified super-iterator and the map operation.
     * @param superIterator The underlying super-iterator.
     * @param map The map operation.
     */
    MapManyIterator(Iterator<S> superIterator, FunctionR1I1<Iterable<E>, S> map) {
        super(superIterator);
        _map = map;
    }

    /**
     * Fetches the next indicating whether there is an element and the element itself.
     * @return A pair of an indicator whether there is a next element and the element (If available).
     */
    private Pair<Boolean, Iterator<E>> fetchNext() {
        Iterator<E> elementForNext = null;
        boolean elementForNextFound = false;
        // Skips null and empty results, so [[1, 2], null, [], [3]] yields 1, 2, 3.
        while (!elementForNextFound && getSuperIterator().hasNext()) {
            final Iterable<E> canElements = _map.invoke(getSuperIterator().next());
            if (canElements != null) {
                final Iterator<E> canElementIterator = canElements.iterator();
                elementForNextFound = canElementIterator.hasNext();
                if (elementForNextFound) {
                    elementForNext = canElementIterator;
                }
            }
        }
        return new Pair<>(elementForNextFound, elementForNext);
    }

    /**
     * Returns a boolean value which indicates whether more elements are present.
     * @return Returns a boolean value which indicates whether more elements are present.
     */
    @Override
    public boolean hasNext() {
        if (_subIterator == null) {
            _subIterator = fetchNext();
        }
        // When the key is false, the check stops before reading the value, which is null in that
        // case.
        return _subIterator.getKey() && _subIterator.getValue().hasNext();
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

        final E currentNext = _subIterator.getValue().next();
        // A drained inner iterator is dropped so the next hasNext moves on to the following super
        // element.
        if (!_subIterator.getValue().hasNext()) {
            _subIterator = null;
        }
        return currentNext;
    }
}
