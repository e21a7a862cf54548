package ch.root.perigonmobile.tools.prel;

/**
 * Represents a expression node
 * 
 * @param <T>
 *              The return type of the expression
 */
abstract class Expression<T> { // NO_UCD (use private)

    /**
     * Get a string, describing this expression node
     * 
     */
    protected abstract String getExpressionString();

    @Override
    public String toString() {
        // The result must parse again, because RuleManager reparses it after replacing dynamic
        // indexes.
        return this.getExpressionString();
    }

    /**
     * evaluates the expression
     * 
     * @param state
     *            the state to evaluate the expression on
     * @return the result of the expression, typically a boolean value or a member value
     */
    public abstract T evaluate(Object state);

}
