package ch.root.perigonmobile.tools.delegate;

/**
 * Represents a delegate function with one parameter and a return value.
 *
 * @param <TOut> Return type
 * @param <TIn>  Parameter
 */
public interface FunctionR1I1<TOut, TIn> {
    /**
     * Single abstract method, so lambdas mapping TIn to TOut fit here.
     */
    TOut invoke(TIn input);
}
