package ch.root.perigonmobile.util.aggregate;

import java.util.Iterator;

/**
 * The filter aggregate which filters elements using the filter function.
 * Example (pseudo-code):
 * aggregate = [0,1,2,3,4] -> where(isEven) -> [0,2,4]
 * @param <E> The element type.
 */
final class FilterAggregate<E> extends Aggregate<E, E> {

    private final Filter<E> _filter;

    /**
     * Creates an instance of a filter aggregate with the specified data source and the filter function.
     * @param source The data source to filter.
     * @param filter The filter function.
     */
    FilterAggregate(Iterable<E> source, Filter<E> filter) {
        super(source);
        _filter = filter;
    }

    /**
     * Gets the iterator.
     * @return The iterator instance.
     */
    @Override
    public Iterator<E> iterator() {
        // A new iterator per call restarts the source and applies the filter again, repeating any
        // side effects the filter has.
        return new FilterIterator<E>(getSource().iterator(), _filter);
    }
}
