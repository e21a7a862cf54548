package ch.root.perigonmobile.widget;

/**
 * Interface for a listener notified with an item.
 *
 * @param <T> the parameter type
 */
public interface OnItemListener<T> {

    /**
     * Notified with an item.
     *
     * @param object the object
     */
    void onItem(T object);
}
