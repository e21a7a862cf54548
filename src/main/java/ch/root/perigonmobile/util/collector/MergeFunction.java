/*
 * Supplies a BinaryOperator that returns its first argument and ignores the second, so a merge on
 * a duplicate key keeps the value already present.
 */
package ch.root.perigonmobile.util.collector;

import java.util.function.BinaryOperator;

@SuppressWarnings("AnonymousHasLambdaAlternative")
public final class MergeFunction
{
    private MergeFunction()
    {
    }

    public static <T> BinaryOperator<T> keepExisting()
    {
        return new KeepExistingOperator<>();
    }

    private static final class KeepExistingOperator<T> implements BinaryOperator<T>
    {
        @Override
        public T apply(T existing, T incoming)
        {
            return existing;
        }
    }
}
