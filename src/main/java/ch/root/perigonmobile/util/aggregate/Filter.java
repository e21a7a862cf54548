package ch.root.perigonmobile.util.aggregate;

/**
 * The filter function which returns a boolean value for the specified element.
 * @param <E> The type of the element.
 */
public interface Filter<E> {

    /**
     * Tests an element.
     * @param element The element to test.
     * @return Returns a boolean value which indicates whether the element should be kept or not.
     */
    boolean filter(E element);
}
