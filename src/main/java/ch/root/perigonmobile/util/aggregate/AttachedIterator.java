package ch.root.perigonmobile.util.aggregate;

import java.util.Iterator;

/**
 * An attached iterator has a super-iterator as source instead of the direct data source.
 * @param <E> The type of the current items.
 * @param <S> The type of the items of the underlying super-iterator.
 */
abstract class AttachedIterator<E, S> implements Iterator<E> {

    /**
     * Subclasses pull from this shared iterator, so it is used up as elements are taken. remove()
     * keeps the Iterator default.
     */
    private final Iterator<S> _superIterator;

    /**
     * Creates an instance of an attached iterator with an iterator as data source.
     * @param superIterator The iterator to operate with.
     */
    AttachedIterator(Iterator<S> superIterator) {
        _superIterator = superIterator;
    }

    /**
     * Gets the super-iterator.
     * @return The super-iterator instance.
     */
    Iterator<S> getSuperIterator() {
        return _superIterator;
    }
}
