/*
 * Reads a member of the evaluation state through a ValueAccessor. The member text may end in an
 * index such as items[2] or the placeholder items[#]. The static helpers split such text into name
 * and index, and RuleManager uses them to put a concrete index in place of [#] in rule text before
 * parsing it again. Unindexed members go to getValue, indexed ones to getIndexedValue.
 */
package ch.root.perigonmobile.tools.prel;

/**
 * Represents a member inside a complex object
 */

class MemberExpression extends Expression<Object> {

    MemberExpression(ValueAccessor valueAccessor, String memberName) {
        _valueAccessor = valueAccessor;

        if (isIndexedMember(memberName)) {
            _memberName = getMemberName(memberName);
            _memberIndex = getMemberIndex(memberName);
        } else {
            _memberName = memberName;
            _memberIndex = null;
        }
    }

    /**
     * Internal index for the # placeholder; getExpressionString renders it back as #.
     */
    private static final int PLACEHOLDER_INDEX = Integer.MIN_VALUE + 1;

    private final ValueAccessor _valueAccessor;

    private final String _memberName;
    /**
     * Null when the member text carries no index; this makes evaluate choose getValue.
     */
    private final Integer _memberIndex;

    static int getMemberIndex(String memberName) {
        if (memberName != null) {
            int indexSignStart = memberName.lastIndexOf("[");
            int indexSignEnd = memberName.lastIndexOf("]");
            // Only text ending in ] is read: items[3] gives 3, items[#] gives PLACEHOLDER_INDEX,
            // and items[x] or items returns -1.
            if (indexSignEnd == memberName.length() - 1) {
                try {
                    String indexString = memberName.substring(indexSignStart + 1, indexSignEnd);
                    return indexString.equals("#") ? PLACEHOLDER_INDEX : Integer.parseInt(indexString);
                } catch (NumberFormatException ex) {
                    // No digits found
                }
            }
        }

        return -1;
    }

    static String getMemberName(String memberName) {
        if (memberName != null) {
            int indexSignStart = memberName.lastIndexOf("[");
            // Cuts at the last [, so items[2] gives items; text without [ is returned unchanged.
            return indexSignStart >= 0 ? memberName.substring(0, indexSignStart) : memberName;
        }

        return null;
    }

    static boolean isIndexedMember(String memberName) {
        if (memberName != null && memberName.endsWith("]")) {
            // Without a [, lastIndexOf gives -1 and everything before the trailing ] is tested, so
            // 5] counts as indexed.
            String indexString = memberName.substring(memberName.lastIndexOf("[") + 1, memberName.length() - 1);
            if (indexString.equals("#")) {
                return true;
            } else {
                try {
                    Integer.parseInt(indexString);
                    return true;
                } catch (NumberFormatException ex) {
                    // No digits found
                }
            }
        }

        return false;
    }

    @Override
    protected String getExpressionString() {
        if (_memberIndex == null) {
            return "{" + _memberName + "}";
        } else {
            String indexString = _memberIndex == PLACEHOLDER_INDEX ? "#" : "" + _memberIndex;
            return "{" + _memberName + "[" + indexString + "]}";
        }
    }

    public static boolean containsDynamicIndexedMemberExpression(String value) {
        if (value != null) {
            while (value.length() > 0) {
                // A [#]} counts only if the nearest { before it is not closed by a } in between;
                // for example {a}[#]} is skipped, while {items[#]} returns true.
                int placeholderIndex = value.indexOf("[#]}");
                if (placeholderIndex < 0) {
                    return false;
                }
                String substring = value.substring(0, placeholderIndex);
                int indexMin = substring.lastIndexOf("{");
                if (!substring.substring(indexMin).contains("}")) {
                    return true;
                }
                // continue searching behind the current placeholder
                value = value.substring(placeholderIndex + "[#]}".length());
            }
        }

        return false;
    }

    public static String replaceDynamicIndexedMemberExpressions(String expression, int index) {
        if (expression != null) {
            // Only placeholders whose name is word characters directly inside braces are replaced;
            // {items[#]} with index 2 becomes {items[2]}.
            return expression.replaceAll("(\\{\\w+\\[)(?:#)(\\]\\})", "$1" + index + "$2");
        }

        return null;
    }

    @Override
    public Object evaluate(Object state) {
        return _memberIndex == null ? _valueAccessor.getValue(state, _memberName) : _valueAccessor.getIndexedValue(state, _memberName,
                _memberIndex);
    }

}
