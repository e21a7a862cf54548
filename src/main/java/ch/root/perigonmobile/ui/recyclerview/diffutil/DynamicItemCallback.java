package ch.root.perigonmobile.ui.recyclerview.diffutil;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Selects an ItemCallback by item class, so lists mixing item types can be diffed with one
 * callback.
 */
public class DynamicItemCallback<T> extends DiffUtil.ItemCallback<T> {

    private final Map<Class, DiffUtil.ItemCallback> _classCallbackMapping;

    public DynamicItemCallback(Builder builder) {
        // The builder's map is wrapped, not copied, so calling with() on the same builder after
        // build() still changes this instance's lookups.
        _classCallbackMapping = builder._classCallbackMapping == null ? Collections.emptyMap() : Collections.unmodifiableMap(builder._classCallbackMapping);
    }

    /**
     * Searches for {@link DiffUtil.ItemCallback} registered for the given reference {@code Class}.
     * If the {@code Class} is registered for an {@link DiffUtil.ItemCallback} than this is returned, otherwise
     * super classes of the given reference {@code Class} are searched for an {@link DiffUtil.ItemCallback}.
     *
     * @param itemType the reference {@code Class} to search an
     * {@link DiffUtil.ItemCallback} for.
     *
     * @return The {@link DiffUtil.ItemCallback} for the given reference {@code Class}. {@code Null} is returned
     * if no {@link DiffUtil.ItemCallback} could be found for the given reference {@code Class}
     * and all its super class'es.
     */
    private DiffUtil.ItemCallback findItemCallBack(final Class itemType) {

        Set<Class> processedClasses = new HashSet<>();
        Queue<Class> classQueue = new ArrayDeque<>();
        classQueue.add(itemType);

        DiffUtil.ItemCallback itemCallback = null;
        Class currentClass = null;

        // Walks from itemType up the superclass chain to Object and stops at the first registered
        // class. That makes the most specific registration win. Interfaces are never searched.
        while (itemCallback == null && (!classQueue.isEmpty() || nonNull(currentClass))) {
            if (isNull(currentClass)) {
                currentClass = classQueue.poll();
            } else {
                currentClass = currentClass.getSuperclass();
            }

            // A class already seen ends the walk.
            if (!processedClasses.add(currentClass)) {
                currentClass = null;
                continue;
            }

            itemCallback = _classCallbackMapping.get(currentClass);
        }

        return itemCallback;
    }

    /**
     * Searches for a {@link DiffUtil.ItemCallback} for the given {@code Class}es {@code c1}
     * and {@code c2}. If one of them is or extends the other, the {@link DiffUtil.ItemCallback}
     * is returned that is found for the more general of the two.
     *
     * @param c1 reference {@code Class} 1
     * @param c2 reference {@code Class} 2
     *
     * @return The {@code DiffUtil.ItemCallback} for the Class that is higher in the
     * {@code Class} hierarchy (closer to {@link Object} than the other)
     * or {@code Null} if neither {@code c1} nor {@code c2} is part of the
     * same {@code Class} hierarchy (if neither {@code c1} is higher in the
     * hierarchy than {@code c2} nor {@code c2} is higher in the hierarchy
     * than {@code c1}). More special cases: if a {@code Class} implements
     * different interfaces these Classes in the interface hierarchy are
     * treated as separated hierarches and will NOT be searched for suitable
     * {@code ItemCallback}s.
     */
    private DiffUtil.ItemCallback findItemCallBack(final Class<?> c1, final Class<?> c2) {
        // Searching from the more general class gives both items the same callback. For example, a
        // TaskItem paired with a subclass of TaskItem is compared with TaskItem's callback.
        if (c1.equals(c2) || c1.isAssignableFrom(c2))
            return findItemCallBack(c1);

        if (c2.isAssignableFrom(c1))
            return findItemCallBack(c2);

        // Classes from unrelated hierarchies get no callback, so their items always differ.
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean areItemsTheSame(final T oldItem, final T newItem) {
        // The same instance, including two nulls, matches without any lookup. Otherwise both items
        // must be non-null, because getClass() is called on them.
        if (oldItem == newItem)
            return true;

        DiffUtil.ItemCallback itemCallback = findItemCallBack(oldItem.getClass(), newItem.getClass());
        // With no callback found the items count as different, so DiffUtil reports a removal and
        // an insertion instead of a change.
        return !isNull(itemCallback) && itemCallback.areItemsTheSame(oldItem, newItem);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean areContentsTheSame(final T oldItem, final T newItem) {
        if (oldItem == newItem)
            return true;

        DiffUtil.ItemCallback itemCallback = findItemCallBack(oldItem.getClass(), newItem.getClass());
        return !isNull(itemCallback) && itemCallback.areContentsTheSame(oldItem, newItem);
    }

    public static final class Builder<T> {

        /**
         * Stays null until the first with(). build() with no registrations yields an empty
         * mapping.
         */
        private HashMap<Class, DiffUtil.ItemCallback> _classCallbackMapping = null;

        public Builder() {
        }

        public DynamicItemCallback<T> build() {
            return new DynamicItemCallback<>(this);
        }

        public <I extends T> Builder<T> with(final Class<I> classItem, final DiffUtil.ItemCallback<? super I> callback) {
            if (_classCallbackMapping == null)
                _classCallbackMapping = new HashMap<>();

            // Registering a class again replaces its earlier callback.
            _classCallbackMapping.put(classItem, callback);
            return this;
        }
    }
}
