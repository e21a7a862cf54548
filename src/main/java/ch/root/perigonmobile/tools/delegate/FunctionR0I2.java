package ch.root.perigonmobile.tools.delegate;

/**
 * Represents a delegate function with two parameters and no return value.
 *
 * @param <T1> 1. Parameter
 * @param <T2> 2. Parameter
 */
public interface FunctionR0I2<T1, T2> {
    /**
     * Functional interface; arguments are passed in declared order, input1 then input2.
     */
    void invoke(T1 input1, T2 input2);
}
