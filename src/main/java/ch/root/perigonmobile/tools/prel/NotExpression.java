/*
 * Negates its single child's result; without a child it evaluates to false and renders as (not ).
 */
package ch.root.perigonmobile.tools.prel;

/**
 * Represents a NOT function
 */

class NotExpression extends UnaryExpression<Boolean> {

    @Override
    protected String getExpressionString() {
        return "(not " + (this.getChild() == null ? "" : this.getChild().toString()) + ")";
    }

    @Override
    public Boolean evaluate(Object state) {
        return this.getChild() != null && !this.getChild().evaluate(state);
    }
}
