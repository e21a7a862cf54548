package ch.root.perigonmobile.util.aggregate;

import java.util.Iterator;

/**
 * Represents an aggregate for the underlying data source, the results is not post-processed.
 * @param <E> The element type.
 */
class AggregateAdapter<E> extends Aggregate<E, E> {

    /**
     * Creates an instance of the adapter.
     * @param source The underlying data source to operate with.
     */
    AggregateAdapter(Iterable<E> source) {
        super(source);
    }

    /**
     * Gets the iterator.
     * @return The iterator instance.
     */
    @Override
    public Iterator<E> iterator() {
        // Each call asks the source for a fresh iterator, so this adapter can be iterated as often
        // as the source allows.
        return getSource().iterator();
    }
}
