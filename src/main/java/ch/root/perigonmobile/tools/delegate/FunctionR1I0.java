package ch.root.perigonmobile.tools.delegate;

/**
 * Represents a delegate function with no parameter and a return value.
 *
 * @param <TOut> Return type
 */
public interface FunctionR1I0<TOut> {
    /**
     * Functional interface; a lambda returning TOut with no arguments implements this.
     */
    TOut invoke();
}
