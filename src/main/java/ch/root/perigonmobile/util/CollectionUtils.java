/*
 * Provides one shared empty list that marks data as not yet loaded; isNotLoadedEmptyList tells it
 * apart from an ordinary empty list by its type.
 */
package ch.root.perigonmobile.util;

import java.util.AbstractList;
import java.util.List;

public final class CollectionUtils {
    /**
     * Unmodifiable, since AbstractList rejects add and set; the one instance serves every element
     * type.
     */
    private static final List NOT_LOADED_EMPTY_LIST = new NotLoadedEmptyList();

    private CollectionUtils(){/*hidden*/}

    public static <T> List<T> notLoadedEmptyList() {
        return (List<T>) NOT_LOADED_EMPTY_LIST;
    }

    public static boolean isNotLoadedEmptyList(List list) {
        return list instanceof NotLoadedEmptyList;
    }

    private static class NotLoadedEmptyList<E> extends AbstractList<E> {
        @Override
        public E get(int location) {
            throw new IndexOutOfBoundsException("Index: " + location);
        }

        @Override
        public int size() {
            return 0;
        }
    }
}
