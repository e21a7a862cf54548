/*
 * Represents vision aids as bit flags, where NONE is 0 and each other constant owns one bit.
 * fromInt splits a stored bitmask into a set of constants, getValue gives a constant's bit, and
 * toString turns a constant into its localized label through getEnumString.
 */
package ch.root.perigonmobile.data.enumeration;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum VisionAids implements IBesaEnum {
    /**
     * Declaration order must follow bit order, because bit n decodes to values()[n + 1].
     * Reordering or inserting constants changes how stored masks are read.
     */
    NONE(0 << 0),
    NO(1 << 0),
    GLASSES(1 << 1),
    CONTACTLENS(1 << 2),
    MAGNIFIER(1 << 3),
    OTHER(1 << 4);

    private final int _value;

    VisionAids(int value) {
        _value = value;
    }

    public static Set<VisionAids> fromInt(int value) {
        // A mask of 0 decodes to the set holding only NONE, never to an empty set.
        if (value == 0) {
            return EnumSet.of(NONE);
        } else {
            VisionAids[] allValues = VisionAids.values();
            Set<VisionAids> newSet = EnumSet.noneOf(VisionAids.class);
            // Removes the lowest set bit on each pass. For 6 (binary 110), bit 1 gives values()[2]
            // GLASSES, then bit 2 gives values()[3] CONTACTLENS, leaving 0.
            while (value != 0) {
                int index = Integer.numberOfTrailingZeros(value);
                value = value ^ Integer.lowestOneBit(value);
                newSet.add(allValues[index + 1]); // +1 because NONE has no flag bit
            }
            return newSet;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Each constant holds at most one bit, so the loop emits a single label and never adds the
        // separator. NONE takes the LabelUnknown shortcut.
        int val = _value;

        if (val == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        StringBuilder output = new StringBuilder();
        VisionAids[] allValues = VisionAids.values();

        while (val != 0) {
            int index = Integer.numberOfTrailingZeros(val);
            val = val ^ Integer.lowestOneBit(val);

            if (output.toString().length() != 0)
                output.append(System.getProperty("line.separator"));

            output.append(getEnumString(allValues[index + 1])); // +1 because NONE has no flag bit
        }

        return output.toString();
    }

    private static String getEnumString(VisionAids enumValue) {
        @StringRes int stringId;

        switch (enumValue) {
            case NO:
                stringId = R.string.LabelEnumVisionAidsNo;
                break;
            case GLASSES:
                stringId = R.string.LabelEnumVisionAidsGlasses;
                break;
            case CONTACTLENS:
                stringId = R.string.LabelEnumVisionAidsContactLens;
                break;
            case MAGNIFIER:
                stringId = R.string.LabelEnumVisionAidsMagnifier;
                break;
            case OTHER:
                stringId = R.string.LabelEnumVisionAidsOther;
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
