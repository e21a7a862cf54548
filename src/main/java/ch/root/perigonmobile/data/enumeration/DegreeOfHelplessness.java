/*
 * Maps helplessness degree codes, from -1 to 3, to constants that carry a display string resource
 * for enum-driven UI lists. Lookup scans all constants for a matching code and falls back to
 * UNKNOWN, and every constant is shown in the UI.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.R;
import ch.root.perigonmobile.tools.EnumUtils;

import java.util.EnumSet;

public enum DegreeOfHelplessness implements TypeAdapterEnum<DegreeOfHelplessness>, EnumUtils.EnumUiDefinition
{
    UNKNOWN(-1, R.string.helplessness_degree_unknown),
    NO(0, R.string.helplessness_degree_none),
    SLIGHT(1, R.string.helplessness_degree_slight),
    MEDIUM(2, R.string.helplessness_degree_medium),
    SEVERE(3, R.string.helplessness_degree_severe);

    private final int _value;
    private final int _resId;

    DegreeOfHelplessness(int value, int resId)
    {
        _value = value;
        _resId = resId;
    }

    @Override
    public DegreeOfHelplessness fromValue(int value)
    {
        return DegreeOfHelplessness.fromInt(value);
    }

    /**
     * The stream returns the first constant whose code matches, or UNKNOWN if none does. Example:
     * 2 gives MEDIUM, while 9 gives UNKNOWN.
     */
    public static DegreeOfHelplessness fromInt(int value)
    {
        return EnumSet.allOf(DegreeOfHelplessness.class).stream().filter(degree -> degree.getValue() == value).findFirst().orElse(UNKNOWN);
    }

    @Override
    public int getValue()
    {
        return _value;
    }

    /**
     * The sort key equals the stored code, so UNKNOWN, at -1, has the lowest order value.
     */
    @Override
    public int getOrderValue()
    {
        return getValue();
    }

    @Override
    public int getDisplayTextResId()
    {
        return _resId;
    }

    @Override
    public boolean showInUi()
    {
        return true;
    }
}
