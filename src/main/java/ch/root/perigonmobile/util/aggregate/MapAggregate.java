package ch.root.perigonmobile.util.aggregate;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import java.util.Iterator;

/**
 * Represents a map aggregate which maps elements to other elements using the map delegate.
 * @param <E> The type of the mapped elements.
 * @param <S> The type of the elements returned by the super-iterator.
 */
final class MapAggregate<E, S> extends Aggregate<E, S> {

    private final FunctionR1I1<E, S> _map;

    /**
     * Creates an instance of a map aggregate with the specified map delegate and the underlying super-iterator.
     * @param source The data source to read elements from.
     * @param map The map delegate.
     */
    MapAggregate(Iterable<S> source, FunctionR1I1<E, S> map) {
        super(source);
        _map = map;
    }

    /**
     * Gets the iterator.
     * @return The iterator instance.
     */
    @Override
    public Iterator<E> iterator() {
        // The map function runs again for every element on each iteration; results are not cached.
        return new MapIterator<E, S>(getSource().iterator(), _map);
    }
}
