/*
 * Represents well-being sections as bit flags, where NONE is 0 and each other constant owns one
 * bit. fromInt decodes a stored bitmask into a set of sections, getValue returns a constant's own
 * bit, and toString maps a constant to its localized label through getEnumString and the
 * application instance.
 */
package ch.root.perigonmobile.data.enumeration;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

/**
 * Represents well being sections
 */
public enum WellBeingSections implements IBesaEnum {
    /**
     * Declaration order must match bit order, because bit n decodes to values()[n + 1]. For
     * example, bit 9 maps to values()[10], SLEEP, so inserting or moving a constant changes how
     * every stored mask is read.
     */
    NONE(0 << 0),
    COMMUNICATION(1 << 0),
    AGILITY(1 << 1),
    ACTIVITY(1 << 2),
    EAT_DRINK(1 << 3),
    BODY_CARE_DRESS(1 << 4),
    DIGESTION(1 << 5),
    EXCRETION_CONTINENCE(1 << 6),
    ANALGESIA(1 << 7),
    SAFETY(1 << 8),
    SLEEP(1 << 9),
    BREATH(1 << 10),
    OTHER(1 << 11);

    private final int _value;

    WellBeingSections(int value) {
        _value = value;
    }

    public static Set<WellBeingSections> fromInt(int value) {
        // A mask of 0 decodes to the set holding only NONE, never to an empty set.
        if (value == 0) {
            return EnumSet.of(NONE);
        } else {
            WellBeingSections[] allValues = WellBeingSections.values();
            Set<WellBeingSections> newSet = EnumSet.noneOf(WellBeingSections.class);
            // Removes the lowest set bit on each pass. For 513 (bits 0 and 9), bit 0 yields
            // values()[1] COMMUNICATION, then 512 has 9 trailing zeros and yields values()[10]
            // SLEEP, leaving 0.
            while (value != 0) {
                int index = Integer.numberOfTrailingZeros(value);
                value = value ^ Integer.lowestOneBit(value);
                // The +1 skips NONE at index 0, which has no flag bit.
                newSet.add(allValues[index + 1]);
            }
            return newSet;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Every constant's value has at most one bit, so the loop appends a single label and the
        // line separator is never written. Only NONE, with value 0, takes the LabelUnknown
        // shortcut.
        int val = _value;

        if (val == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        StringBuilder output = new StringBuilder();
        WellBeingSections[] allValues = WellBeingSections.values();

        while (val != 0) {
            int index = Integer.numberOfTrailingZeros(val);
            val = val ^ Integer.lowestOneBit(val);

            if (output.toString().length() != 0)
                output.append(System.getProperty("line.separator"));

            output.append(getEnumString(allValues[index + 1])); // +1 because NONE has no flag bit
        }

        return output.toString();
    }

    private static String getEnumString(WellBeingSections enumValue) {
        @StringRes int stringId;

        // Each named section has its own label resource, while NONE and any unmatched case fall
        // through to LabelUnknown.
        switch (enumValue) {
            case COMMUNICATION:
                stringId = R.string.LabelEnumWellBeingSectionsCommunication;
                break;
            case AGILITY:
                stringId = R.string.LabelEnumWellBeingSectionsAgility;
                break;
            case ACTIVITY:
                stringId = R.string.LabelEnumWellBeingSectionsActivity;
                break;
            case EAT_DRINK:
                stringId = R.string.LabelEnumWellBeingSectionsEatDrink;
                break;
            case BODY_CARE_DRESS:
                stringId = R.string.LabelEnumWellBeingSectionsBodyCareDress;
                break;
            case DIGESTION:
                stringId = R.string.LabelEnumWellBeingSectionsDigestion;
                break;
            case EXCRETION_CONTINENCE:
                stringId = R.string.LabelEnumWellBeingSectionsExcretionContinence;
                break;
            case ANALGESIA:
                stringId = R.string.LabelEnumWellBeingSectionsAnalgesia;
                break;
            case SAFETY:
                stringId = R.string.LabelEnumWellBeingSectionsSafety;
                break;
            case SLEEP:
                stringId = R.string.LabelEnumWellBeingSectionsSleep;
                break;
            case BREATH:
                stringId = R.string.LabelEnumWellBeingSectionsBreath;
                break;
            case OTHER:
                stringId = R.string.LabelEnumWellBeingSectionsOther;
                break;
            case NONE:
            default:
                stringId = R.string.LabelUnknown;
        }

        return PerigonMobileApplication.getInstance().getString(stringId);
    }

    @Override
    public int getValue() {
        return _value;
    }
}
