/*
 * Represents security preferences as eight bit flags from 1 to 128: fromInt splits an integer mask
 * into a set of constants, and toString renders a constant as an Android string label. Both walk
 * the set bits from lowest to highest and map bit n to the constant at array position n + 1, which
 * holds only while the constants after NONE stay in ascending single-bit order.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Flagged Domain
 */
public enum SecurityPreferences implements IBesaEnum
{
    NONE(0),
    CALL(1),
    PRIVACY(2),
    THREATENED(4),
    INFECT(8),
    PHYSICAL_DAMAGE(16),
    THERMO_REGULATION(32),
    SECURE_FACILITY(64),
    OTHER(128),
    ;

    private final int _value;

    SecurityPreferences(final int value)
    {
        _value = value;
    }

    @Override
    public int getValue()
    {
        return _value;
    }

    public static Set<SecurityPreferences> fromInt(final int value)
    {
        // A zero mask gives a set holding NONE, and NONE is never added for a nonzero mask.
        if (value == 0)
            return EnumSet.of(NONE);
        final SecurityPreferences[] allItems = values();
        final EnumSet<SecurityPreferences> enumSet = EnumSet.noneOf(SecurityPreferences.class);
        int powers = value;
        while (powers != 0) {
            // For a mask of 5, index 0 adds CALL and index 2 adds THREATENED; any bit above 128,
            // including the sign bit, indexes past the nine-element array and throws
            // ArrayIndexOutOfBoundsException.
            final int index = Integer.numberOfTrailingZeros(powers);
            // Clearing the lowest set bit makes the loop run once per set bit.
            powers ^= Integer.lowestOneBit(powers);
            enumSet.add(allItems[1 + index]);
        }
        return enumSet;
    }

    @Override
    public String toString()
    {
        if (_value == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        // Every constant except NONE holds one bit, so this loop runs once and no line separator
        // is appended.
        final SecurityPreferences[] allItems = values();
        int powers = _value;
        final StringBuilder stringBuilder = new StringBuilder();
        while (powers != 0) {
            final int index = Integer.numberOfTrailingZeros(powers);
            powers ^= Integer.lowestOneBit(powers);
            if (!stringBuilder.toString().isEmpty())
                stringBuilder.append(System.getProperty("line.separator"));
            stringBuilder.append(getEnumString(allItems[1 + index]));
        }
        return stringBuilder.toString();
    }

    private static String getEnumString(final SecurityPreferences enumValue)
    {
        final int stringId;
        switch (enumValue)
        {
            case CALL:
                stringId = R.string.LabelEnumSecurityPreferencesCall;
                break;
            case PRIVACY:
                stringId = R.string.LabelEnumSecurityPreferencesPrivacy;
                break;
            case THREATENED:
                stringId = R.string.LabelEnumSecurityPreferencesThreatened;
                break;
            case INFECT:
                stringId = R.string.LabelEnumSecurityPreferencesInfect;
                break;
            case PHYSICAL_DAMAGE:
                stringId = R.string.LabelEnumSecurityPreferencesPhysicalDamage;
                break;
            case THERMO_REGULATION:
                stringId = R.string.LabelEnumSecurityPreferencesThermoRegulation;
                break;
            case SECURE_FACILITY:
                stringId = R.string.LabelEnumSecurityPreferencesSecureFacility;
                break;
            case OTHER:
                stringId = R.string.LabelEnumSecurityPreferencesOther;
                break;
            default:
                // This branch is reached only for NONE, which toString already handles before
                // calling here.
                stringId = R.string.LabelUnknown;
        }
        return PerigonMobileApplication.getInstance().getString(stringId);
    }
}
