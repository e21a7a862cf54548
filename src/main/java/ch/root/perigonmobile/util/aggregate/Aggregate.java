package ch.root.perigonmobile.util.aggregate;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;
import ch.root.perigonmobile.tools.delegate.FunctionR1I2;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * An aggregate is a set of elements which supports different aggregating operations.
 * @param <E> The generic type of the aggregate. A filter or map operation doesn't have an impact on this type but a groupBy operation does.
 * @param <S> The generic type of the super iterator. In contrast to {@code E} this type will never change in any operation.
 */
@Deprecated
public abstract class Aggregate<E, S> implements Iterable<E> {

    /**
     * Operations are lazy: where, map, mapMany and groupBy only wrap this aggregate. The source is
     * read again on each iteration.
     */
    private final Iterable<S> _source;

    /**
     * Creates an instance of an aggregate.
     * @param source The underlying source to operate with.
     */
    Aggregate(Iterable<S> source) {
        _source = source;        
    }

    /**
     * Gets the underlying source.
     * @return Iterable instance.
     */
    Iterable<S> getSource() {
        return _source;
    }

    /**
     * Creates a new array list by materializing the aggregate.
     * @return A new array list with a defensive copy of the elements.
     */
    public final ArrayList<E> toList() {
        // Walks the whole aggregate each time it is called, so lazy filters and maps run again.
        return toList(this);
    }

    /**
     * Gets a list of elements.
     * @param source The source of the elements.
     * @param <E> The element type.
     * @return A list of elements.
     */
    public static <E> ArrayList<E> toList(Iterable<E> source) {
        final ArrayList<E> list = new ArrayList<>();
        for (E element : source) {
            list.add(element);
        }
        return list;
    }

    /**
     * Creates a new hash set of elements by materializing the aggregate.
     * @return A new hash set.
     */
    public final Set<E> toSet() {
        return toSet(this);
    }

    /**
     * Gets a hash set of elements.
     * @param source The source of the elements.
     * @param <E> The element type.
     * @return A set of elements.
     */
    public static <E> Set<E> toSet(Iterable<E> source) {
        // Duplicates collapse by equals and hashCode, and element order is lost.
        final Set<E> set = new HashSet<>();
        for(E element : source) {
            set.add(element);
        }
        return set;
    }

    /**
     * Materializes the aggregate into a map.
     * @param getKey The key provider.
     * @param <K> The type of the keys.
     * @return A new map with the keys and elements of the aggregate.
     */
    public final <K> HashMap<K, E> toMap(FunctionR1I1<K, E> getKey) {
        final HashMap<K, E> hashMap = new HashMap<K, E> ();
        for (E element : this) {
            final K key = getKey.invoke(element);
            // Elements with a null key are skipped. On a duplicate key, the later element replaces
            // the earlier one and a warning is logged.
            if (key != null && hashMap.put(key, element) != null) {
                LogT.w(Aggregate.class.getName(), "Hash map does not contain a unique value for key: " + key);
            }
        }
        return hashMap;
    }

    /**
     * Materializes the aggregate into a map.
     * @param getKey The key provider.
     * @param mapElement The element provider.
     * @param <K> The type of the keys.
     * @param <M> The type of the mapped elements.
     * @return A new map with the keys and the mapped elements of the aggregate.
     */
    public final <K, M> HashMap<K, M> toMap(FunctionR1I1<K, E> getKey, FunctionR1I1<M, E> mapElement) {
        final HashMap<K, M> hashMap = new HashMap<K, M> ();
        for (E element : this) {
            final K key = getKey.invoke(element);
            // Same rules as above. mapElement runs only for elements whose key is not null.
            if (key != null && hashMap.put(key, mapElement.invoke(element)) != null) {
                LogT.w(Aggregate.class.getName(), "Hash map does not contain a unique value for key: " + key);
            }
        }
        return hashMap;
    }

    /**
     * Filters the aggregate and returns an aggregate which wraps the filter.
     * @param filter The filter.
     * @return A new aggregate which wraps the filter.
     */
    public final Aggregate<E, E> where(Filter<E> filter) {
        return new FilterAggregate<E>(this, filter);
    }

    /**
     * Maps the aggregate and returns an aggregate which wraps the map operation.
     * @param map The map operation.
     * @param <M> The type of the mapped elements.
     * @return A new aggregate which wraps the map operation.
     */
    public final <M> Aggregate<M, E> map(FunctionR1I1<M, E> map) {
        return new MapAggregate<M, E>(this, map);
    }

    /**
     * Maps the aggregate and returns an aggregate which wraps the map operation.
     * @param map The map operation.
     * @param <M> The type of the mapped elements.
     * @return A new aggregate which wraps the map operation.
     */
    public final <M> Aggregate<M, E> mapMany(FunctionR1I1<Iterable<M>, E> map) {
        return new MapManyAggregate<M, E>(this, map);
    }

    /**
     * Groups the aggregate and returns an aggregate which wraps the group operation.
     * @param getKey The key provider.
     * @param <K> The type of the keys.
     * @return A new aggregate which wraps the group operation.
     */
    public final <K> Aggregate<Grouping<K, E>, E> groupBy(FunctionR1I1<K, E> getKey) {
        return new GroupAggregate.Simple<K, E>(this, getKey);
    }

    /**
     * Groups the aggregate and returns an aggregate which wraps the group operation.
     * @param getKey The key provider.
     * @param mapElement The element provider.
     * @param <K> The type of the keys.
     * @param <M> The type of the mapped elements.
     * @return A new aggregate which wraps the group operation.
     */
    public final <K, M> Aggregate<Grouping<K, M>, E> groupBy(FunctionR1I1<K, E> getKey, FunctionR1I1<M, E> mapElement) {
        return new GroupAggregate<K, M, E>(this, getKey, mapElement);
    }

    /**
     * Determines whether any element exists which matches the specified filter.
     * @param filter The filter.
     * @return Returns true if matching items exist.
     */
    public final boolean any(Filter<E> filter) {
        // Stops at the first match, because the filter iterator pulls elements only as far as
        // needed.
        return where(filter).iterator().hasNext();
    }

    /**
     * Returns the first element of an aggregate.
     * @param source A sequence of elements to return the first element of. 
     * @param <E> The element type.
     * @return Null or the first element of the aggregate.
     */
    public static <E> E firstOrNull(Iterable<E> source) {
        // A null source gives null instead of throwing.
        return source == null ? null : of(source).firstOrNull();
    }

    /**
     * Gets the first element of an aggregate.
     * @return Null or the first element of an aggregate.
     */
    public final E firstOrNull() {
        final Iterator<E> iterator = iterator();
        // A null first element cannot be told apart from an empty aggregate.
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * Gets the first element of an aggregate that satisfies a specified condition.
     * @param filter The filter.
     * @return Null or the first element of an aggregate that satisfies a specified condition.
     */
    public final E firstOrNull(Filter<E> filter) {
        return where(filter).firstOrNull();
    }

    /**
     * Gets the size of an instance.
     *
     * @return The size.
     */
    public int size() {
        // Builds a full list on every call, so the cost is linear in the number of elements.
        return toList().size();
    }

    /**
     * Gets the size of an instance.
     *
     * @return The size.
     */
    @Deprecated
    public static int size(Iterable<?> source) {
        return toList(source).size();
    }

    /**
     * Determines whether all elements of an aggregate satisfy a condition.
     * @param filter The filter.
     * @return Returns true if all elements in the aggregate match the filter.
     */
    public final boolean all(Filter<E> filter) {
        final Iterator<E> iterator = iterator();
        boolean allElementsMatchFilter = true;
        while (allElementsMatchFilter && iterator.hasNext()) {
            // Stops at the first element that fails the filter. An empty aggregate gives true.
            allElementsMatchFilter = filter.filter(iterator.next());
        }
        return allElementsMatchFilter;
    }

    /**
     * Merges two aggregates together.
     * @param foreign The foreign iterable which contains the foreign items to merge.
     * @param getKey    The key provider for the host items.
     * @param getForeignKey The key provider for the foreign items.
     * @param elementMapper The elements mapper which creates the merged instances.
     * @param <M> The type of the merged items, which is the result type of the aggregate.
     * @param <F> The type of the foreign items.
     * @param <K> The type of the key for both host and foreign items.
     * @return Returns an aggregate which contains all merged items.
     */
    public final <M, F, K> Aggregate<M, E> merge(Iterable<F> foreign, FunctionR1I1<K, E> getKey, FunctionR1I1<K, F> getForeignKey, FunctionR1I2<M, E, F> elementMapper) {
        return new MergeAggregate<>(this, foreign, getKey, getForeignKey, elementMapper);
    }

    /**
     * Creates a new aggregate instance for the specified data source.
     * @param source The data source to operate with.
     * @param <E> The element type.
     * @return An aggregate which wraps the specified iterable.
     */
    public static <E> Aggregate<E, E> of(Iterable<E> source) {
        return new AggregateAdapter<E>(source);
    }

    /**
     * Filters uniquely.
     * @return The distinct aggregate.
     */
    public Aggregate<E, E> distinct() {
        // A new set is created for each iteration, so every iteration yields the distinct
        // elements.
        return Aggregate.<E>of(() -> {
            final Set<E> helperSet = new HashSet<>();
            return where(helperSet::add).iterator();
        });
    }

    /**
     * Filters uniquely.
     * @param getKey The key provider.
     * @param <K> The type of the key.
     * @return The distinct aggregate.
     */
    public <K> Aggregate<E, E> distinct(FunctionR1I1<K, E> getKey) {
        final Set<K> helperSet = new HashSet<>();
        // Keeps the first element for each key; a null key counts as one key.
        return where(x -> {
            K key = getKey.invoke(x);
            return helperSet.add(key);
        });
    }
}
