/*
 * Holds a fixed value that evaluate returns for any state; strings render in single quotes, and
 * any other value, null included, renders as plain text.
 */
package ch.root.perigonmobile.tools.prel;

/**
 * Represents a constant value
 */

class ConstantExpression extends Expression<Object> {
    ConstantExpression(Object value) {
        _value = value;
    }

    private final Object _value;

    @Override
    protected String getExpressionString() {
        return _value instanceof String ? "'" + _value + "'" : "" + _value;
    }

    @Override
    public Object evaluate(Object state) {
        return _value;
    }

}
