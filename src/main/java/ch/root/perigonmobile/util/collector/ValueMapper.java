/*
 * Supplies an identity function that returns each input unchanged, typed as a Function for APIs
 * that expect a value mapper; each call returns a new instance.
 */
package ch.root.perigonmobile.util.collector;

import java.util.function.Function;
import java.util.function.UnaryOperator;

@SuppressWarnings("AnonymousHasLambdaAlternative")
public final class ValueMapper
{
    private ValueMapper()
    {
    }

    public static <T> Function<T, T> currentValue()
    {
        return new CurrentValueMapper<>();
    }

    private static final class CurrentValueMapper<T> implements UnaryOperator<T>
    {
        @Override
        public T apply(T t)
        {
            return t;
        }
    }
}
