/*
 * Performs a streaming inner join: for each non-null source element it computes a key, pairs the
 * element with every foreign element of equal key, and skips source elements that have no match.
 * The foreign iterator is shared by all source elements and read only once; every non-null foreign
 * element it passes is filed in _foreignKeyCache by key, and once it has run dry, later keys are
 * served from that cache. hasNext and next cooperate through _subIterator, the pending iterator
 * for the current source element.
 */
package ch.root.perigonmobile.util.aggregate;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;
import ch.root.perigonmobile.tools.delegate.FunctionR1I2;
import ch.root.perigonmobile.vo.tuple.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

final class MergeIterator<E, S, F> extends AttachedIterator<E, S>
{
    /**
     * Null means the next source element still has to be fetched; a Pair whose first is false
     * means the source is exhausted, and the iterator then stays finished.
     */
    private Pair<Boolean, Iterator<E>> _subIterator;
    /**
     * Every non-null foreign element read so far, grouped by key in reading order, so elements
     * consumed while serving one source element can still pair with later ones.
     */
    private final HashMap<Object, ArrayList<F>> _foreignKeyCache = new HashMap<>();
    private final Iterator<F> _foreignIterator;
    private final FunctionR1I1<?, S> _sourceKeyProvider;
    private final FunctionR1I1<?, F> _foreignKeyProvider;
    private final FunctionR1I2<E, S, F> _elementFactory;

    MergeIterator(Iterator<S> superIterator,
                  Iterator<F> foreignIterator,
                  FunctionR1I1<?, S> sourceKeyProvider,
                  FunctionR1I1<?, F> foreignKeyProvider,
                  FunctionR1I2<E, S, F> elementFactory)
    {
        super(superIterator);
        _foreignIterator = foreignIterator;
        _sourceKeyProvider = sourceKeyProvider;
        _foreignKeyProvider = foreignKeyProvider;
        _elementFactory = elementFactory;
    }

    @Override
    public boolean hasNext()
    {
        if (_subIterator == null)
        {
            _subIterator = fetchNext();
        }

        // The short-circuit keeps second, which is null when first is false, from being touched.
        return _subIterator.first && _subIterator.second.hasNext();
    }

    @Override
    public E next()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }

        E element = _subIterator.second.next();
        // Clearing the finished sub-iterator makes the next hasNext fetch the following source
        // element; this hasNext call may already read ahead in the shared foreign iterator.
        if (!_subIterator.second.hasNext())
        {
            _subIterator = null;
        }

        return element;
    }

    private Pair<Boolean, Iterator<E>> fetchNext()
    {
        boolean hasNext = false;
        Iterator<E> iterator = null;

        // Null source elements are skipped without calling the key provider, and so is any source
        // element whose element iterator is empty.
        while (!hasNext && getSuperIterator().hasNext())
        {
            S sourceElement = getSuperIterator().next();
            if (sourceElement != null)
            {
                Iterator<E> elementIterator = getElementIterator(sourceElement);

                hasNext = elementIterator.hasNext();
                if (hasNext)
                {
                    iterator = elementIterator;
                }
            }
        }

        return Pair.create(hasNext, iterator);
    }

    private Iterator<E> getElementIterator(S sourceElement)
    {
        Object key = _sourceKeyProvider.invoke(sourceElement);
        return new MapIterator<>(getIteratorForForeignElementsWithKey(key),
                                 foreignElement -> _elementFactory.invoke(sourceElement, foreignElement));
    }

    private Iterator<F> getIteratorForForeignElementsWithKey(Object key)
    {
        final Iterator<F> iterator;
        // Example: foreign [x(k1), y(k2)], source [a(k1), b(k1)]: serving a reads and caches x and
        // y, so b finds the foreign iterator empty and gets x from the cache, giving (a,x) then
        // (b,x).
        if (_foreignIterator.hasNext())
        {
            iterator = new FilterIterator<>(_foreignIterator,
                                            foreignElement ->
                                            {
                                                if (foreignElement != null)
                                                {
                                                    Object foreignKey = _foreignKeyProvider.invoke(foreignElement);
                                                    // Caching happens before the key test, so elements
                                                    // that do not match the current key remain available
                                                    // to later source elements.
                                                    cacheForeignElement(foreignKey, foreignElement);

                                                    return Objects.equals(key, foreignKey);
                                                }
                                                else
                                                {
                                                    return false;
                                                }
                                            });
        }
        else
        {
            ArrayList<F> list = _foreignKeyCache.get(key);
            iterator = list == null ? Collections.emptyIterator() : list.iterator();
        }

        return iterator;
    }

    private void cacheForeignElement(Object key, F value)
    {
        ArrayList<F> list = _foreignKeyCache.get(key);
        if (list == null)
        {
            _foreignKeyCache.put(key, list = new ArrayList<>());
        }

        list.add(value);
    }
}
