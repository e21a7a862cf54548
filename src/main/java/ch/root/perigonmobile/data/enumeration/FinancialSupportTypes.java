/*
 * Represents financial support types as bit flags. NONE is 0, and NO to OTHER hold bits 0 to 4.
 * fromInt decodes a stored int into the set of matching constants, and toString joins the
 * localized labels of a constant's bits with line separators. The decoding maps bit b to ordinal b
 * + 1, so the constants must stay declared in value order after NONE.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum FinancialSupportTypes implements IBesaEnum {
    NONE(0),
    NO(1),
    EL(2),
    IV(4),
    DERELICTS_COMPENSATION(8),
    OTHER(16);

    private final int _value;

    private FinancialSupportTypes(int value) {
        _value = value;
    }

    /**
     * A value of 0 decodes to a set holding only NONE, never to an empty set.
     */
    public static Set<FinancialSupportTypes> fromInt(int intFlag) {
        if (intFlag == 0)
            return EnumSet.of(NONE);

        FinancialSupportTypes[] value = FinancialSupportTypes.values();
        EnumSet<FinancialSupportTypes> enumSet = EnumSet.noneOf(FinancialSupportTypes.class);

        // Each pass takes the lowest set bit and clears it. For example, 6 gives bit 1, which is
        // ordinal 2 (EL), and then bit 2, which is ordinal 3 (IV). A value of 32 or higher, or a
        // negative int, indexes past values() and throws ArrayIndexOutOfBoundsException.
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

        FinancialSupportTypes[] values = FinancialSupportTypes.values();
        StringBuilder enumValues = new StringBuilder();
        int tmpValue = _value;
        // Each non-NONE constant has one bit, so for a constant this loop runs once.
        while (tmpValue != 0) {
            int bit = Integer.numberOfTrailingZeros(tmpValue);
            tmpValue ^= Integer.lowestOneBit(tmpValue);

            if (enumValues.toString().length() != 0)
                enumValues.append(System.getProperty("line.separator"));

            enumValues.append(getEnumString(values[bit + 1]));
        }
        return enumValues.toString();
    }

    private static String getEnumString(FinancialSupportTypes enumValue) {
        int textId;
        // NONE and the default case share the unknown label.
        switch (enumValue) {
            case NONE:
            default:
                textId = R.string.LabelUnknown;
                break;
            case NO:
                textId = R.string.LabelEnumFinancialSupportTypesNo;
                break;
            case EL:
                textId = R.string.LabelEnumFinancialSupportTypesEL;
                break;
            case IV:
                textId = R.string.LabelEnumFinancialSupportTypesIV;
                break;
            case DERELICTS_COMPENSATION:
                textId = R.string.LabelEnumFinancialSupportTypesDerelictsCompensation;
                break;
            case OTHER:
                textId = R.string.LabelEnumFinancialSupportTypesOther;
                break;
        }
        return PerigonMobileApplication.getInstance().getString(textId);
    }

    @Override
    public int getValue() {
        return _value;
    }
}
