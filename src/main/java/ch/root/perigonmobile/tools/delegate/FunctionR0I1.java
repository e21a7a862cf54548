package ch.root.perigonmobile.tools.delegate;

/**
 * Represents a delegate function with one parameter and no return value.
 *
 * @param <T> Parameter
 */
public interface FunctionR0I1<T> {
    /**
     * Single abstract method, so a lambda or method reference fits here.
     */
    void invoke(T input);
}
