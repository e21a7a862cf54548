/*
 * Evaluates its boolean children in list order and stops at the first one that is false. With no
 * children the result is true. It renders as (and child1 child2 ...).
 */
package ch.root.perigonmobile.tools.prel;

/**
 * Represents an AND function
 */

class AndExpression extends ParentExpression<Boolean> {

    @Override
    protected String getExpressionString() {
        String text = "(and ";
        for (int i = 0; i < getChildren().size(); i++) {
            text += (i == 0 ? "" : " ") + getChildren().get(i).toString();
        }
        text += ")";
        return text;
    }

    @Override
    public Boolean evaluate(Object state) {
        // Starts true so that an empty child list yields true; otherwise the result is the value
        // of the last child evaluated.
        boolean result = true;
        if (this.getChildren() != null) {
            for (Expression<Boolean> childExpression : this.getChildren()) {
                result = childExpression.evaluate(state);
                if (result == false) {
                    break;
                }
            }
        }
        return result;
    }
}
