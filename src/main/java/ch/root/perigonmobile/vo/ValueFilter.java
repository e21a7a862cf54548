package ch.root.perigonmobile.vo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

/**
 * A value object that represents a filter for a list of values.
 *
 */
public final class ValueFilter<E> {

    /**
     * null means match all, and an empty set means match none. Duplicates and order are dropped.
     */
    private final Set<E> _elements;

    private ValueFilter(Collection<? extends E> elements) {
        // The elements are copied, so later changes to the caller's collection do not affect the
        // filter.
        _elements = elements == null ? null : new HashSet<>(elements);
    }

    public List<E> asList() {
        // Returns a new list on every call, in hash order. The match-all filter returns null.
        return _elements == null ? null : new ArrayList<>(_elements);
    }

    public Stream<E> asStream() {
        // The match-all filter returns null, so check before streaming.
        return _elements == null ? null : _elements.stream();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ValueFilter<?> valueFilter = (ValueFilter<?>) o;
        return Objects.equals(_elements, valueFilter._elements);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_elements);
    }

    /**
     * Creates a {@link ValueFilter} from a collection of elements.
     * <p>
     * A {@code null} collection will create a filter that matches all objects.<br>
     * An empty value will create a filter that matches no objects.
     *
     * @param elements values to filter for.
     * @param <E>      Type of elements in list
     * @return a new {@link ValueFilter} instance
     */
    public static <E> ValueFilter<E> from(Collection<E> elements) {
        // Example: null gives all(), [] gives none(), and [a, a, b] gives a filter holding {a, b}.
        // Any two match-all filters compare equal.
        return elements == null ? all() : elements.isEmpty() ? none() : new ValueFilter<>(elements);
    }

    /**
     * Creates a filter that matches all objects.
     *
     * @param <E> Type of elements in list
     * @return a new {@link ValueFilter} instance
     */
    public static <E> ValueFilter<E> all() {
        return new ValueFilter<>(null);
    }

    /**
     * Creates a filter that matches no objects.
     *
     * @param <E> Type of elements in list
     * @return a new {@link ValueFilter} instance
     */
    public static <E> ValueFilter<E> none() {
        return new ValueFilter<>(Collections.emptyList());
    }
}
