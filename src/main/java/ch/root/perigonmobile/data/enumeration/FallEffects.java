/*
 * Represents the effects of a fall as bit flags. NONE is 0, and NO to OTHER hold bits 0 to 6.
 * fromInt decodes a stored int into the set of matching constants, and toString lists a constant's
 * localized labels one per line. Both map bit b to ordinal b + 1, so inserting or reordering
 * constants changes how stored ints decode.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum FallEffects implements IBesaEnum {
    NONE(0),
    NO(1),
    FALL_FEAR(2),
    INJURY_FEAR(4),
    ENVIRONMENT_ADAPTION(8),
    NEW_AID(16),
    MOBILITY_RESTRICTION(32),
    OTHER(64);

    private final int _value;

    private FallEffects(int value) {
        _value = value;
    }

    /**
     * A value of 0 decodes to a set holding only NONE, never to an empty set.
     */
    public static Set<FallEffects> fromInt(int intFlag) {
        if (intFlag == 0)
            return EnumSet.of(NONE);

        FallEffects[] value = FallEffects.values();
        EnumSet<FallEffects> enumSet = EnumSet.noneOf(FallEffects.class);

        // Each pass decodes the lowest set bit and clears it. For example, 34 (2 + 32) gives bit
        // 1, which is ordinal 2 (FALL_FEAR), and then bit 5, which is ordinal 6
        // (MOBILITY_RESTRICTION). A value of 128 or higher, or a negative int, indexes past
        // values() and throws ArrayIndexOutOfBoundsException.
        while (intFlag != 0) {
            int bit = Integer.numberOfTrailingZeros(intFlag);
            intFlag ^= Integer.lowestOneBit(intFlag);
            enumSet.add(value[bit + 1]);
        }

        return enumSet;
    }

    @Override
    public String toString() {
        // Only NONE has value 0, and it shows the unknown label.
        if (_value == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        FallEffects[] values = FallEffects.values();
        StringBuilder enumValues = new StringBuilder();
        int tmpValue = _value;
        // Every non-NONE constant carries one bit, so for a constant this adds a single label. The
        // separator is added only between labels.
        while (tmpValue != 0) {
            int bit = Integer.numberOfTrailingZeros(tmpValue);
            tmpValue ^= Integer.lowestOneBit(tmpValue);

            if (enumValues.toString().length() != 0)
                enumValues.append(System.getProperty("line.separator"));

            enumValues.append(getEnumString(values[bit + 1]));
        }
        return enumValues.toString();
    }

    private static String getEnumString(FallEffects enumValue) {
        int textId;
        // NONE and the default case share the unknown label, so textId is always assigned.
        switch (enumValue) {
            case NONE:
            default:
                textId = R.string.LabelUnknown;
                break;
            case NO:
                textId = R.string.LabelEnumFallEffectsNo;
                break;
            case FALL_FEAR:
                textId = R.string.LabelEnumFallEffectsFallFear;
                break;
            case INJURY_FEAR:
                textId = R.string.LabelEnumFallEffectsInjuryFear;
                break;
            case ENVIRONMENT_ADAPTION:
                textId = R.string.LabelEnumFallEffectsEnvironmentAdaption;
                break;
            case NEW_AID:
                textId = R.string.LabelEnumFallEffectsNewAid;
                break;
            case MOBILITY_RESTRICTION:
                textId = R.string.LabelEnumFallEffectsMobilityRestriction;
                break;
            case OTHER:
                textId = R.string.LabelEnumFallEffectsOther;
                break;
        }
        return PerigonMobileApplication.getInstance().getString(textId);
    }

    @Override
    public int getValue() {
        return _value;
    }
}
