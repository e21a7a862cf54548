package ch.root.perigonmobile.tools.delegate;

/**
 * Represents a delegate function with no parameters and no return value.
 */
public interface FunctionR0I0 {
    /**
     * Functional interface with one abstract method, so lambdas can implement it.
     */
    void invoke();
}
