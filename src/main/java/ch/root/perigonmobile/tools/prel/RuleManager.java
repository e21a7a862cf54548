package ch.root.perigonmobile.tools.prel;

import ch.root.perigonmobile.tools.log.LogT;

import java.util.HashMap;

/**
 * Manages rules for check and require mandatory field enabled
 */
public class RuleManager {
    private final PortableRuleExpressionLanguageInterpreter _preli;
    private final HashMap<String, Expression<Boolean>> _enableRules = new HashMap<>();
    private final HashMap<String, Expression<Boolean>> _requireRules = new HashMap<>();

    public RuleManager(ValueAccessor valueAccessor) {
        _preli = new PortableRuleExpressionLanguageInterpreter(valueAccessor);
    }

    /**
     * Returns null when no rule covers the field, so callers fall back to their default.
     */
    private Boolean executeRule(String fieldId, HashMap<String, Expression<Boolean>> ruleList, Object arg) {
        Expression<Boolean> ruleExpression = ruleList.get(fieldId);

		/*
        Indexed field member expressions.
		 */
        if (ruleExpression == null && MemberExpression.isIndexedMember(fieldId)) {
            String fieldName = MemberExpression.getMemberName(fieldId);
            ruleExpression = ruleList.get(fieldName + "[#]");
        }

        if (ruleExpression != null) {
            String ruleString = ruleExpression.toString();

            // Rules containing '[#]' are rendered with the field's index and reparsed on every
            // call. For field 'items[3]', '{x[#]}' becomes '{x[3]}'.
            if (MemberExpression.containsDynamicIndexedMemberExpression(ruleString)) {
				/*
				 * A concrete rule for the given index of the indexed member is created and evaluated at runtime.
				 */
                String concreteRuleString = MemberExpression.replaceDynamicIndexedMemberExpressions(ruleString,
                        MemberExpression.getMemberIndex(fieldId));
                return this.evaluate(concreteRuleString, arg);
            }

            return ruleExpression.evaluate(arg);
        }

        return null;
    }

    /**
     * Prepares rules which will be needed for the execution of rules
     *
     * @param rules
     *              the rules for this form
     */
    public void PrepareRules(String rules) // NO_UCD
    {
        if (rules == null) {
            return;
        }

        String delims = ";";
        // Rules are separated by ';'. Entries starting with '# ' are skipped.
        String[] ruleArray = rules.split(delims);
        for (String r : ruleArray) {
            if (r.startsWith("# ")) {
                continue;
            }

            if (r.startsWith("(enable ")) {
                // The second space-separated token names the target field, and its braces are
                // removed to form the key.
                String targetField = _preli.stripFieldIdentifier(r.split(" ")[1]);
                // Stripping 'enable {f}' from '(enable {f} (rule))' leaves '(rule)'. A later rule
                // for the same field replaces the earlier one.
                _enableRules.put(targetField, _preli.parseExpression(_preli.stripCommand("enable {" + targetField + "}", r)));
            } else if (r.startsWith("(require ")) {
                String targetField = _preli.stripFieldIdentifier(r.split(" ")[1]);
                _requireRules.put(targetField, _preli.parseExpression(_preli.stripCommand("require {" + targetField + "}", r)));
            } else {
                LogT.d(PortableRuleExpressionLanguageInterpreter.LOG_TAG, "Unknown command");
            }
        }
    }

    /**
     * Returns a value which indicates whether this instance contains rules.
     */
    public boolean containsRules() // NO_UCD
    {
        return _requireRules.size() + _enableRules.size() > 0;
    }

    /**
     * Evaluates the specified rule
     *
     * @param rule
     *               the rule
     * @param arg
     *               the argument the rule will be executed on
     * @return value indicating whether the rule was evaluated to true
     */
    public boolean evaluate(String rule, Object arg) {
        Expression<Boolean> expr = _preli.parseExpression(rule);
        // A rule that parses to nothing counts as false.
        return expr == null ? false : expr.evaluate(arg);
    }

    /**
     * Indiciates whether a form field is enabled
     *
     * @param fieldId
     *                      the form field's id
     * @param arg
     *                      the argument the rule will be evaluated on
     * @param defaultResult
     *                      the default result, if no rule was found
     * @return value indicating whether field is enabled
     */
    public Boolean isEnabled(String fieldId, Object arg, Boolean defaultResult) {
        Boolean result = executeRule(fieldId, _enableRules, arg);
        if (result != null) {
            return result;
        }
        return defaultResult;
    }

    /**
     * Indiciates whether a form field is required to be filled in
     *
     * @param fieldId
     *                      the form field's id
     * @param arg
     *                      the argument the rule will be evaluated on
     * @param defaultResult
     *                      the default result, if no rule was found
     * @return value indicating whether field is required
     */
    public Boolean isRequired(String fieldId, Object arg, Boolean defaultResult) {
        Boolean result = executeRule(fieldId, _requireRules, arg);
        if (result != null) {
            return result;
        }
        return defaultResult;
    }
}
