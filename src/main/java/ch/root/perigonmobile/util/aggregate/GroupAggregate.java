package ch.root.perigonmobile.util.aggregate;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import java.util.Iterator;

/**
 * The group aggregate represents the grouping of multiple elements into a grouping.
 * The group by operation is mainly used to perform a map operation on the iterator containing the groupings.
 * Example (pseudo-code):
 * elements =  [{ "0", "1"}, {"0", "2"}, {"0", "3}, {"1", "3"]
 * aggregate = elements -> groupBy(x -> x[0], x -> x[1]) -> map(x -> new Pair<String, Integer>(x.key, x.Sum())) -> [<"0", 6>, <"1", 3>]
 * @param <K> Type of the key with which the elements are grouped.
 * @param <E> Type of the elements which are grouped.
 * @param <S> Type of the super-iterator which provides the elements.
 */
class GroupAggregate<K, E, S> extends Aggregate<Grouping<K, E>, S> {

    private final FunctionR1I1<E, S> _mapElement;
    private final FunctionR1I1<K, S> _getKey;

    /**
     * Creates an instance of a group aggregate.
     * @param source The source of the items.
     * @param getKey The key provider.
     * @param mapElement The element provider.
     */
    GroupAggregate(Iterable<S> source, FunctionR1I1<K, S> getKey, FunctionR1I1<E, S> mapElement) {
        // Stores the key and element functions; nothing is read from the source until iteration.
        super(source);
        _getKey = getKey;
        _mapElement = mapElement;
    }

    /**
     * Gets the iterator.
     * @return The iterator instance.
     */
    @Override
    public Iterator<Grouping<K, E>> iterator() {
        // Each call builds a new GroupIterator, which reads and groups the whole source again.
        // Groups come out in HashMap order, not in first-seen order.
        return new GroupIterator<K, E, S>(getSource().iterator(), _getKey, _mapElement);
    }

    /**
     * A simple group by operation does not require the map operation.
     * @param <K> Type of the key by which to group.
     * @param <E> Type of the elements.
     */
    static final class Simple<K, E> extends GroupAggregate<K, E, E> {

        /**
         * Creates an instance of a simple group by operation with the specified data source and the key provider function.
         * Internally this class provides the mapping of E to E.
         * @param source The data source to read from.
         * @param getKey The key provider.
         */
        Simple(Iterable<E> source, FunctionR1I1<K, E> getKey) {
            // DefaultMapping keeps each source element itself as the group member.
            super(source, getKey, new DefaultMapping<E>());
        }
    }

    /**
     * Represents the default mapping with the same input and output type.
     * @param <E> Type of the source.
     */
    private static final class DefaultMapping<E> implements FunctionR1I1<E, E> {

        /**
         * Performs the map to return the element itself.
         * @param element Element.
         * @return The same element.
         */
        @Override
        public E invoke(E element) {
            // Identity mapping: the input comes back unchanged.
            return element;
        }
    }
}
