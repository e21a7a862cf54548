/*
 * Lazily joins a source iterable with a foreign iterable on equal keys, yielding one element per
 * matching source and foreign pair, built by the element factory. Each call to iterator() starts a
 * new MergeIterator over fresh iterators of both inputs, so every pass rereads the foreign data
 * and builds its own key cache.
 */
package ch.root.perigonmobile.util.aggregate;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;
import ch.root.perigonmobile.tools.delegate.FunctionR1I2;

import java.util.Iterator;

final class MergeAggregate<E, S, F> extends Aggregate<E, S>
{
    private final Iterable<F> _foreignIterable;
    private final FunctionR1I1<?, S> _sourceKeyProvider;
    private final FunctionR1I1<?, F> _foreignKeyProvider;
    private final FunctionR1I2<E, S, F> _elementFactory;

    <K> MergeAggregate(Iterable<S> source,
                       Iterable<F> foreignIterable,
                       FunctionR1I1<K, S> sourceKeyProvider,
                       FunctionR1I1<K, F> foreignKeyProvider,
                       FunctionR1I2<E, S, F> elementFactory)
    {
        // The type parameter K only forces both key providers to produce the same key type; the
        // fields keep them as wildcards because keys are compared through Objects.equals.
        super(source);
        _foreignIterable = foreignIterable;
        _sourceKeyProvider = sourceKeyProvider;
        _foreignKeyProvider = foreignKeyProvider;
        _elementFactory = elementFactory;
    }

    @Override
    public Iterator<E> iterator()
    {
        return new MergeIterator<>(getSource().iterator(),
                                   _foreignIterable.iterator(),
                                   _sourceKeyProvider,
                                   _foreignKeyProvider,
                                   _elementFactory);
    }
}
