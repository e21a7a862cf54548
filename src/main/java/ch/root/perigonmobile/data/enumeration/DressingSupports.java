/*
 * Represents dressing support as bit flags. Each constant except NONE holds one bit, and NONE
 * stands for the empty value 0. fromInt splits an int into the set of constants whose bits are
 * set, and toString turns a constant's bits into localized labels, one per line. Both rely on
 * declaration order putting the constant for bit b at ordinal b + 1, so reordering or inserting
 * constants changes how stored ints decode.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum DressingSupports implements IBesaEnum {
    NONE(0),
    DRESS(1),
    UNDRESS(2),
    CHOICE_OF_CLOTHES(4);

    private final int _value;

    private DressingSupports(int value) {
        _value = value;
    }

    /**
     * A value of 0 decodes to a set holding only NONE, never to an empty set.
     */
    public static Set<DressingSupports> fromInt(int intFlag) {
        if (intFlag == 0)
            return EnumSet.of(NONE);

        DressingSupports[] value = DressingSupports.values();
        EnumSet<DressingSupports> enumSet = EnumSet.noneOf(DressingSupports.class);

        // Each pass takes the lowest set bit and clears it. For example, 6 gives bit 1, which is
        // ordinal 2 (UNDRESS), and then bit 2, which is ordinal 3 (CHOICE_OF_CLOTHES). A bit above
        // 4 indexes past values() and throws ArrayIndexOutOfBoundsException.
        while (intFlag != 0) {
            int bit = Integer.numberOfTrailingZeros(intFlag);
            intFlag ^= Integer.lowestOneBit(intFlag);
            enumSet.add(value[bit + 1]);
        }

        return enumSet;
    }

    @Override
    public String toString() {
        if (_value == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        DressingSupports[] values = DressingSupports.values();
        StringBuilder enumValues = new StringBuilder();
        int tmpValue = _value;
        // Each non-zero constant has a single bit, so for a constant this loop runs once. The
        // separator goes only between entries.
        while (tmpValue != 0) {
            int bit = Integer.numberOfTrailingZeros(tmpValue);
            tmpValue ^= Integer.lowestOneBit(tmpValue);

            if (enumValues.toString().length() != 0)
                enumValues.append(System.getProperty("line.separator"));

            enumValues.append(getEnumString(values[bit + 1]));
        }
        return enumValues.toString();
    }

    private static String getEnumString(DressingSupports enumValue) {
        int textId;
        // NONE and the default case share the unknown label.
        switch (enumValue) {
            case NONE:
            default:
                textId = R.string.LabelUnknown;
                break;
            case DRESS:
                textId = R.string.LabelEnumDressingSupportsDress;
                break;
            case UNDRESS:
                textId = R.string.LabelEnumDressingSupportsUndress;
                break;
            case CHOICE_OF_CLOTHES:
                textId = R.string.LabelEnumDressingSupportsChoiceOfClothes;
                break;
        }
        return PerigonMobileApplication.getInstance().getString(textId);
    }

    @Override
    public int getValue() {
        return _value;
    }
}
