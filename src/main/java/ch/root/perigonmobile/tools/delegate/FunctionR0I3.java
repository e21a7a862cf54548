package ch.root.perigonmobile.tools.delegate;

/**
 * Represents a delegate function with three parameters and no return value.
 *
 * @param <T1> 1. Parameter
 * @param <T2> 2. Parameter
 * @param <T3> 3. Parameter
 */
public interface FunctionR0I3<T1, T2, T3> {
    /**
     * Single abstract method; a lambda with three parameters can implement it.
     */
    void invoke(T1 input1, T2 input2, T3 input3);
}
