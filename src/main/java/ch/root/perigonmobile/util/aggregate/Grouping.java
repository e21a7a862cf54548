package ch.root.perigonmobile.util.aggregate;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Represents a grouping containing a key by which the elements has been grouped.
 *
 * @param <K> Type of the key by which this grouping has been created.
 * @param <E> Type of the elements in the grouping.
 */
public final class Grouping<K, E> implements Iterable<E> {

    /**
     * The key.
     */
    public final K key;
    private final Collection<E> _group;

    /**
     * Creates an instance of a grouping.
     *
     * @param key   The key.
     * @param group The elements in the grouping.
     */
    Grouping(K key, Collection<E> group) {
        this.key = key;
        // A read-only view of the list, not a copy; callers cannot modify the group through this
        // grouping.
        _group = Collections.unmodifiableCollection(group);
    }

    /**
     * Returns an iterator over elements of type {@code E}.
     *
     * @return an Iterator.
     */
    @Override
    public Iterator<E> iterator() {
        return _group.iterator();
    }

    /**
     * Represents the comparator.
     *
     * @param <K> Type of the key.
     */
    public static final class Comparator<K> implements java.util.Comparator<Grouping<K, ?>> {

        private final java.util.Comparator<K> _keyComparator;

        public Comparator(java.util.Comparator<K> keyComparator) {
            _keyComparator = keyComparator;
        }

        @Override
        public int compare(Grouping<K, ?> x, Grouping<K, ?> y) {
            // A null grouping is compared as a null key, so the key comparator must accept null if
            // groupings may be null.
            return _keyComparator.compare(x == null ? null : x.key, y == null ? null : y.key);
        }
    }
}
