/*
 * Static helper that converts each item of an iterable and appends the results to a target
 * collection.
 */
package ch.root.perigonmobile.tools;

import ch.root.perigonmobile.tools.delegate.FunctionR1I1;

import java.util.Collection;

public final class CollectionT
{
    public static <TSource, TTarget> void parseAndFill(Iterable<TSource> sources, Collection<TTarget> targets, FunctionR1I1<TTarget, TSource> parse)
    {
        // Any null argument makes the call a silent no-op; otherwise whatever parse returns,
        // including null, is passed to add.
        if (sources == null || targets == null || parse == null)
            return;
        for (TSource source: sources)
        {
            TTarget target = parse.invoke(source);
            targets.add(target);
        }
    }
}
