/*
 * Represents excretion complaints as bit flags. NONE is 0, and OBSTIPATION to
 * INCONTINENCE_DEFECATION hold bits 0 to 3. fromInt decodes a stored int into the set of matching
 * constants, and toString gives localized labels separated by line separators. The decoding maps
 * bit b to ordinal b + 1, so the constants must stay declared in value order, with NONE first.
 */
package ch.root.perigonmobile.data.enumeration;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.R;
import ch.root.perigonmobile.data.IBesaEnum;

import java.util.EnumSet;
import java.util.Set;

public enum ExcretionComplaints implements IBesaEnum
{
    NONE(0),
    OBSTIPATION(1),
    DIARRHEA(2),
    INCONTINENCE_URINE(4),
    INCONTINENCE_DEFECATION(8);

    private final int _value;

    private ExcretionComplaints(int value) {
        _value = value;
    }

    /**
     * A value of 0 decodes to a set holding only NONE, never to an empty set.
     */
    public static Set<ExcretionComplaints> fromInt(int intFlag) {
        if (intFlag == 0)
            return EnumSet.of(NONE);

        ExcretionComplaints[] value = ExcretionComplaints.values();
        EnumSet<ExcretionComplaints> enumSet = EnumSet.noneOf(ExcretionComplaints.class);

        // Each pass takes the lowest set bit and clears it. For example, 5 gives bit 0, which is
        // ordinal 1 (OBSTIPATION), and then bit 2, which is ordinal 3 (INCONTINENCE_URINE). A
        // value of 16 or higher, or a negative int, indexes past values() and throws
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
        if (_value == 0)
            return PerigonMobileApplication.getInstance().getString(R.string.LabelUnknown);

        ExcretionComplaints[] values = ExcretionComplaints.values();
        StringBuilder enumValues = new StringBuilder();
        int tmpValue = _value;
        // A constant's value has one bit, so the loop runs once for each non-NONE constant.
        while (tmpValue != 0) {
            int bit = Integer.numberOfTrailingZeros(tmpValue);
            tmpValue ^= Integer.lowestOneBit(tmpValue);

            if (enumValues.toString().length() != 0)
                enumValues.append(System.getProperty("line.separator"));

            enumValues.append(getEnumString(values[bit + 1]));
        }
        return enumValues.toString();
    }

    private static String getEnumString(ExcretionComplaints enumValue) {
        int textId;
        // NONE and the default case share the unknown label.
        switch (enumValue) {
            case NONE:
            default:
                textId = R.string.LabelUnknown;
                break;
            case OBSTIPATION:
                textId = R.string.LabelEnumExcretionComplaintsObstipation;
                break;
            case DIARRHEA:
                textId = R.string.LabelEnumExcretionComplaintsDiarrhea;
                break;
            case INCONTINENCE_URINE:
                textId = R.string.LabelEnumExcretionComplaintsIncontinenceUrine;
                break;
            case INCONTINENCE_DEFECATION:
                textId = R.string.LabelEnumExcretionComplaintsIncontinenceDefecation;
                break;
        }
        return PerigonMobileApplication.getInstance().getString(textId);
    }

    @Override
    public int getValue() {
        return _value;
    }
}
