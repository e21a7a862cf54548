/*
 * Compares the results of two operand expressions evaluated on the same state, rendered as (eq
 * left right).
 */
package ch.root.perigonmobile.tools.prel;

/**
 * Represents a = comparison of two values
 */

class EqualityExpression extends Expression<Boolean> {

    EqualityExpression(Expression<?> firstOperand, Expression<?> secondOperand) {
        _left = firstOperand;
        _right = secondOperand;
    }

    private final Expression<?> _left;
    private final Expression<?> _right;

    @Override
    protected String getExpressionString() {
        return "(eq " + _left + " " + _right + ")";
    }

    @Override
    public Boolean evaluate(Object state) {
        Object left = _left.evaluate(state);
        Object right = _right.evaluate(state);
        // True for the same reference, including both null, or for non-null values of exactly the
        // same class that are equal; so Integer 1 never equals Long 1.
        return right == left || (right != null && left != null && left.getClass() == right.getClass() && left.equals(right));
    }

}
