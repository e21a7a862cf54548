package ch.root.perigonmobile.util.aggregate;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import java.util.Iterator;

/**
 * The map iterator maps elements of the super-iterator to the type of the current iterator.
 * @param <E> The type of type returned by the custom mapper.
 * @param <S> The super-iterator element type.
 */
final class MapIterator<E, S> extends AttachedIterator<E, S> {

    private final FunctionR1I1<E, S> _map;

    /**
     * Creates an instance of a map iterator with the specified super-iterator and the mapper.
     * @param superIterator The underlying super-iterator.
     * @param map The mapper.
     */
    MapIterator(Iterator<S> superIterator, FunctionR1I1<E, S> map) {
        super(superIterator);
        _map = map;
    }

    /**
     * Returns a boolean value which indicates whether more elements are present.
     * @return Returns a boolean value which indicates whether more elements are present.
     */
    @Override
    public boolean hasNext() {
        // Maps one to one with no look-ahead, so hasNext never advances the super-iterator.
        return getSuperIterator().hasNext();
    }

    /**
     * Gets the next element.
     * @return The next element.
     */
    @Override
    public E next() {
        // Calls the map once per next. Null results pass through, and an exhausted super-iterator
        // throws its own exception.
        return _map.invoke(getSuperIterator().next());
    }
}
