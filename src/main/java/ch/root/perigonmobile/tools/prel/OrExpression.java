/*
 * Evaluates its boolean children in list order and stops at the first one that is true, rendering
 * as (or child1 child2 ...).
 */
package ch.root.perigonmobile.tools.prel;

/**
 * Represents an OR function
 */

class OrExpression extends ParentExpression<Boolean> {

    @Override
    protected String getExpressionString() {
        String text = "(or ";
        for (int i = 0; i < getChildren().size(); i++) {
            text += (i == 0 ? "" : " ") + getChildren().get(i).toString();
        }
        text += ")";
        return text;
    }

    @Override
    public Boolean evaluate(Object state) {
        // An empty child list yields true; otherwise the result is the last child evaluated, which
        // is false when none yields true.
        Boolean result = true;
        if (this.getChildren() != null && this.getChildren().size() > 0) {
            result = false;
            for (Expression<Boolean> childExpression : this.getChildren()) {
                result = childExpression.evaluate(state);
                if (result == true) {
                    break;
                }
            }
        }

        return result;
    }
}
