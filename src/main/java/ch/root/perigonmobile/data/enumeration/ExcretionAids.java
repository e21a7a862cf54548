/*
 * Represents excretion aids as bit flags. NONE is the empty value 0, and every other constant,
 * from NO (1) to OTHER (256), holds one bit. fromInt turns a stored int into the set of matching
 * constants, and toString turns a constant's bits into localized labels joined by line separators.
 * Both map bit b to ordinal b + 1, so the declaration order of the constants must stay in step
 * with their values.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum ExcretionAids implements IBesaEnum {
    NONE(0),
    NO(1),
    INCONTINENCE_MATERIAL(2),
    COMMODE(4),
    URINE_BOTTLE(8),
    TOILET_TRAINING(16),
    ENEMA(32),
    CATHETER(64),
    STOMA(128),
    OTHER(256);

    private final int _value;

    private ExcretionAids(int value) {
        _value = value;
    }

    /**
     * A value of 0 decodes to a set holding only NONE, never to an empty set.
     */
    public static Set<ExcretionAids> fromInt(int intFlag) {
        if (intFlag == 0)
            return EnumSet.of(NONE);

        ExcretionAids[] value = ExcretionAids.values();
        EnumSet<ExcretionAids> enumSet = EnumSet.noneOf(ExcretionAids.class);

        // Each pass decodes the lowest set bit and then clears it. For example, 66 (2 + 64) gives
        // bit 1, which is ordinal 2 (INCONTINENCE_MATERIAL), and then bit 6, which is ordinal 7
        // (CATHETER). Bit 9 (512) or higher, or a negative int, indexes past values() and throws
        // ArrayIndexOutOfBoundsException.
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

        ExcretionAids[] values = ExcretionAids.values();
        StringBuilder enumValues = new StringBuilder();
        int tmpValue = _value;
        // Each non-zero constant carries one bit, so this loop adds exactly one label. The
        // separator check matters only when more bits are set.
        while (tmpValue != 0) {
            int bit = Integer.numberOfTrailingZeros(tmpValue);
            tmpValue ^= Integer.lowestOneBit(tmpValue);

            if (enumValues.toString().length() != 0)
                enumValues.append(System.getProperty("line.separator"));

            enumValues.append(getEnumString(values[bit + 1]));
        }
        return enumValues.toString();
    }

    private static String getEnumString(ExcretionAids enumValue) {
        int textId;
        // NONE and the default case share the unknown label, so every constant gets a text id.
        switch (enumValue) {
            case NONE:
            default:
                textId = R.string.LabelUnknown;
                break;
            case NO:
                textId = R.string.LabelEnumExcretionAidsNo;
                break;
            case INCONTINENCE_MATERIAL:
                textId = R.string.LabelEnumExcretionAidsIncontinenceMaterial;
                break;
            case COMMODE:
                textId = R.string.LabelEnumExcretionAidsCommode;
                break;
            case URINE_BOTTLE:
                textId = R.string.LabelEnumExcretionAidsUrineBottle;
                break;
            case TOILET_TRAINING:
                textId = R.string.LabelEnumExcretionAidsToiletTraining;
                break;
            case ENEMA:
                textId = R.string.LabelEnumExcretionAidsEnema;
                break;
            case CATHETER:
                textId = R.string.LabelEnumExcretionAidsCatheter;
                break;
            case STOMA:
                textId = R.string.LabelEnumExcretionAidsStoma;
                break;
            case OTHER:
                textId = R.string.LabelEnumExcretionAidsOther;
                break;
        }
        return PerigonMobileApplication.getInstance().getString(textId);
    }

    @Override
    public int getValue() {
        return _value;
    }
}
