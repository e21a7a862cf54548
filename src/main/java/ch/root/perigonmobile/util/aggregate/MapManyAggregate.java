package ch.root.perigonmobile.util.aggregate;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import java.util.Iterator;

/**
 * Represents a map aggregate which maps a single element onto multiple items which are then added to an internal list of the final items.
 * @param <E> The type of the elements returned by the map operation.
 * @param <S> The type of the elements returned by the underlying super-iterator.
 */
final class MapManyAggregate<E, S> extends Aggregate<E, S> {

    private final FunctionR1I1<Iterable<E>, S> _map;

    /**
     * Creates an instance of a map many aggregate.
     * @param source The data source to read from.
     * @param map The map operation.
     */
    MapManyAggregate(Iterable<S> source, FunctionR1I1<Iterable<E>, S> map) {
        super(source);
        _map = map;
    }

    /**
     * Gets the iterator.
     * @return The iterator instance.
     */
    @Override
    public Iterator<E> iterator() {
        // Each call starts a new iterator over the source, so the map function runs again for
        // every element.
        return new MapManyIterator<E, S>(getSource().iterator(), _map);
    }
}
