package ch.root.perigonmobile.tools.prel;

import android.text.TextUtils;

import ch.root.perigonmobile.tools.StringT;
import ch.root.perigonmobile.tools.log.LogT;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;

/**
 * PREL interpreter <b>(PortableRuleExpressionLanguageInterpreter)</b>
 * 
 * <h1>how it works</h1>
 * <p>
 * it iterates over the ruleString, starting at the first character, matching an opening bracket will push the current position on to a stack,
 * and create a new branch placeholder object. if the pushed character is a closing bracket it will pop the correct element from the stack
 * and evaluate it. it then looks at the stack, and inserts the term into the branch object. when the stack is empty, it will return to the
 * parser.
 * </p>
 * 
 * <h1>Define rules</h1>
 * <p>
 * rules are created using a lisp like structure<br>
 * e.g. (enable fieldname (rule))
 * </p>
 * <p>
 * commands: enable, require
 * </p>
 * <p>
 * rules are describet using a lisp like structure.<br>
 * an rule comand like enable will look like this: (enable fieldname RULE)<br>
 * </p>
 * <p>
 * the require command looks like this: (require fieldname RULE)<br>
 * </p>
 * <p>
 * the rules are chainable, e.g.<br>
 * (and (or rule1 rule2) (or rule3 rule4))
 * </p>
 * <p>
 * rule 1 and rule 2 can be replaced by other tokens.<br>
 * currently supported tokens are: <b>NOT</b>, <b>AND</b>, <b>OR</b>, <b>EQUALITY</b>
 * </p>
 * <p>
 * each rule expression, must be inside braces - <br>
 * we have: <br>
 * <b>(or rule1 rule2)</b> is valid<br>
 * <b>(and (or rule1 rule2) (or rule3 rule4))</b> is valid<br>
 * <b>(and (or rule1 rule2) or rule3 rule4)</b> is invalid<br>
 * <b>(and or (rule1 rule2) (rule3 rule4))</b> is invalid <br>
 * </p>
 * <p>
 * if we break down the example,<br>
 * <b>(and</b> initializes a new expression branch<br>
 * <b>( or rule1 rule2 )</b> contains 2 terms, and we quit the and branch<br>
 * <b>( (or</b> initialize a new branch<br>
 * <b>rule3 rule4 )</b> the last 2 elements of the branch<br>
 * <b>)</b> finishes the branch
 * </p>
 * <p>
 * variables are referenced using curly braces e.g.<br>
 * <b>(eq {fieldname} 100)</b>
 * </p>
 */
class PortableRuleExpressionLanguageInterpreter {
    /**
     * Tag for logging
     */
    static final String LOG_TAG = "PREL";

    PortableRuleExpressionLanguageInterpreter(ValueAccessor component) {
        _valueAccessorComponent = component;
    }

    private final ValueAccessor _valueAccessorComponent;

    /**
     * Parses an eq operand. Quoted text becomes a String with every quote removed, 'null' becomes
     * null, and a UUID pattern becomes a UUID. Anything else is parsed as an Integer and throws
     * NumberFormatException if it is not one.
     */
    private Object createConstantValue(String value) {
        if (value == null) {
            LogT.d(LOG_TAG, "constant creation for null");
            return null;
        } else if (value.startsWith("'") && value.endsWith("'")) {
            return value.replace("'", "");
        } else if (value.equals("null")) {
            return null;
        } else if (StringT.isUUIDPattern(value)) {
            return UUID.fromString(value);
        } else {
            return Integer.parseInt(value);
        }
    }

    /**
     * Builds the node for one parenthesised term. AND, OR and NOT come back empty, and the parser
     * attaches their children. An unknown command yields null.
     */
    private Expression<Boolean> createExpression(String predicate) {
        if (predicate.startsWith("(or ")) {
            return new OrExpression();

        } else if (predicate.startsWith("(and ")) {
            return new AndExpression();

        } else if (predicate.startsWith("(eq ")) {
            predicate = stripCommand("eq", predicate);

            // Operands are split on single spaces, so a quoted constant must not contain spaces.
            // For example, '(eq {a} 5)' strips to '{a} 5'.
            String[] parameter = predicate.split(TokenSeparator);
            Expression<?> left = null;
            Expression<?> right = null;
            if (parameter[0].startsWith("{")) {
                left = new MemberExpression(_valueAccessorComponent, parameter[0].replace("{", "").replace("}", ""));
            } else {
                left = new ConstantExpression(createConstantValue(parameter[0]));
            }
            if (parameter[1].startsWith("{")) {
                right = new MemberExpression(_valueAccessorComponent, parameter[1].replace("{", "").replace("}", ""));
            } else {
                right = new ConstantExpression(createConstantValue(parameter[1]));
            }

            return new EqualityExpression(left, right);
        } else if (predicate.startsWith("(not ")) {
            return new NotExpression();
        }

        return null;
    }

    private static final String TokenSeparator = " ";

    Expression<Boolean> parseExpression(String ruleInput) {
        if (TextUtils.isEmpty(ruleInput)) {
            return null;
        }

        Expression<Boolean> returnElement = null;

        // pending holds the position of each open '('. childrenStack maps a nesting depth to the
        // finished nodes at that depth.
        Stack<Integer> pending = new Stack<Integer>();
        Map<Integer, Stack<Expression<Boolean>>> childrenStack = new HashMap<Integer, Stack<Expression<Boolean>>>();

        for (int i = 0; i < ruleInput.length(); i++) {
            char character = ruleInput.charAt(i);

            if (character == '(') {
                // The depth before the push is the depth at which this term is stored once it
                // closes.
                if (!childrenStack.containsKey(pending.size())) {
                    childrenStack.put(pending.size(), new Stack<Expression<Boolean>>());
                }
                pending.push(i);

            } else if (character == ')') {
                // The term runs from its '(' to this ')' inclusive, nested terms included.
                String term = ruleInput.substring(pending.peek(), i + 1);
                Expression<Boolean> current = createExpression(term);
                // Stored at its own depth, pending.size() - 1, so that its parent can collect it.
                childrenStack.get(pending.size() - 1).push(current);
                if (current instanceof ParentExpression<?>) {
                    ParentExpression<Boolean> parentNode = (ParentExpression<Boolean>) current;
                    // Children sit one level deeper. Popping reverses them, so the last written
                    // child is added and evaluated first.
                    while (!childrenStack.get(pending.size()).isEmpty()) {
                        parentNode.getChildren().add(childrenStack.get(pending.size()).pop());
                    }
                }
                if (current instanceof UnaryExpression<?>) {
                    // NOT takes a child only when at most one is waiting. Otherwise this ')' is
                    // passed over and its '(' stays pending.
                    if (childrenStack.get(pending.size()).size() < 2) {
                        while (!childrenStack.get(pending.size()).isEmpty()) {
                            ((UnaryExpression<Boolean>) current).setChild(childrenStack.get(pending.size()).pop());
                        }
                    } else {
                        continue;
                    }
                }

                pending.pop();
                // Only a term closing at depth zero becomes the result. A later top-level term
                // replaces an earlier one.
                if (pending.size() == 0) {
                    returnElement = current;
                }
            }
        }

        return returnElement;
    }

    /**
     * Removes '(', the command, one space and the final ')'. For example, 'eq' on '(eq {a} 5)'
     * gives '{a} 5'. A value that is too short is returned unchanged.
     */
    String stripCommand(String commandName, String value) {
        if (!TextUtils.isEmpty(commandName) && !TextUtils.isEmpty(value)
                && value.length() > commandName.length() + 1 + TokenSeparator.length()) {
            return value.substring((commandName.length() + 1) + TokenSeparator.length(), value.length() - 1);
        } else {
            return value;
        }
    }

    /**
     * Removes every curly brace, so '{age}' becomes 'age'.
     */
    String stripFieldIdentifier(String value) {
        return value == null ? null : value.replace("{", "").replace("}", "");
    }
}
