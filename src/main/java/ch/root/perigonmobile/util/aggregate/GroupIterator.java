package ch.root.perigonmobile.util.aggregate;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The group iterator is responsible for grouping the element of the super-iterator to groups and flattens it.
 * The internal operation loads all elements from the super-iterator directly to create a grouping.
 * The items from the super-iterator are grouped into the definitive items by an internal group by operation first.
 * The element provider function provides the type of the final elements.
 * After the group by operation, the resulting groupings are mapped in a map operation.
 * After that, the resulting map is flattened into a single iterator.
 * @param <K> The key type.
 * @param <E> The element type.
 * @param <S> The super-iterator type.
 */
final class GroupIterator<K, E, S> extends AttachedIterator<Grouping<K, E>, S> {

    private final FunctionR1I1<E, S> _mapElement;
    private final FunctionR1I1<K, S> _getKey;
    /**
     * Null until the first hasNext or next call; after that it holds the groups built by fetch.
     */
    private Iterator<Grouping<K, E>> _joinedIterator;

    /**
     * Creates an instance of a group iterator with the specified super-iterator and functions for the key and the mapping of the elements.
     * @param superIterator The underlying super-iterator.
     * @param getKey The key provider.
     * @param mapElement The element provider.
     */
    GroupIterator(Iterator<S> superIterator, FunctionR1I1<K, S> getKey, FunctionR1I1<E, S> mapElement) {
        super(superIterator);
        _getKey = getKey;
        _mapElement = mapElement;
    }

    /**
     * Fetches all items.
     * @return The joined iterator.
     */
    private Iterator<Grouping<K, E>> fetch() {
        // Group by operation.
        // Separate the items of the super iterator by grouping into final items.
        final Map<K, ArrayList<E>> groupedItems = new HashMap<K, ArrayList<E>>();
        // Reads the entire super-iterator at once, so grouping an endless source never returns.
        while (getSuperIterator().hasNext()) {
            S currentElement = getSuperIterator().next();

            // Null elements are skipped before the key function sees them. A null key is allowed
            // and forms its own group.
            if (currentElement != null) {
                K key = _getKey.invoke(currentElement);
                // Within a group, members keep source order; for example, keys a, b, a with
                // elements 1, 2, 3 give a:[1, 3] and b:[2].
                ArrayList<E> elements = groupedItems.get(key);
                if (elements == null) {
                    elements = new ArrayList<E>();
                    groupedItems.put(key, elements);
                }
                elements.add(_mapElement.invoke(currentElement));
            }
        }

        // Create a map to create groups.
        return Aggregate.of(groupedItems.entrySet()).map(x -> new Grouping<K, E>(x.getKey(), x.getValue())).iterator();
    }

    /**
     * Returns a boolean value which indicates whether more elements are present.
     * @return Returns a boolean value which indicates whether more elements are present.
     */
    @Override
    public boolean hasNext() {
        // Grouping is deferred until the first call, so building the iterator reads nothing.
        if (_joinedIterator == null) {
            _joinedIterator = fetch();
        }
        return _joinedIterator.hasNext();
    }

    /**
     * Gets the next element.
     * @return The next element of the joined iterator.
     */
    @Override
    public Grouping<K, E> next() {
        // next() may be the first call, so it must also build the groups. Past the end, the entry
        // iterator throws NoSuchElementException.
        if (_joinedIterator == null) {
            _joinedIterator = fetch();
        }
        return _joinedIterator.next();
    }
}
