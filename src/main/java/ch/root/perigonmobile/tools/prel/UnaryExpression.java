package ch.root.perigonmobile.tools.prel;

/**
 * Represents a unary expression, meaning an element with one child
 */

abstract class UnaryExpression<T> extends Expression<T> {

    private Expression<T> _child;

    /**
     * Gets the expressions child element
     */
    public Expression<T> getChild() {
        return _child;
    }

    /**
     * The parser calls this. A later call replaces the earlier child.
     */
    void setChild(Expression<T> chEpression) {
        _child = chEpression;
    }

}
