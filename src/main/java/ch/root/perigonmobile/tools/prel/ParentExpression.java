/*
 * Base for expressions with any number of same-typed children, held in one list that callers fill
 * directly through getChildren.
 */
package ch.root.perigonmobile.tools.prel;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a parent expression
 */
abstract class ParentExpression<T> extends Expression<T> {
    private final List<Expression<T>> _children = new ArrayList<Expression<T>>();

    public List<Expression<T>> getChildren() {
        return _children;
    }
}
