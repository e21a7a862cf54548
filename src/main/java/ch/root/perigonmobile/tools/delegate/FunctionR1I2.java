package ch.root.perigonmobile.tools.delegate;

/**
 * Represents a delegate function with two parameters and a return value.
 *
 * @param <TOut>  Return type
 * @param <TIn1> 1. Parameter
 * @param <TIn2> 2. Parameter
 */
public interface FunctionR1I2<TOut, TIn1, TIn2> {
    /**
     * Functional interface; TOut is listed first, before both parameter types.
     */
    TOut invoke(TIn1 input1, TIn2 input2);
}
